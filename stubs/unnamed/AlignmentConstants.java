package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.Alignment;

/**
 * Stand-in for Compose's Alignment companion (R8-merged with BoxScopeInstance, boxScope): TOP_START, TOP_END,
 * CENTER, BOTTOM_END, CenterHorizontally and CENTER_HORIZONTALLY, and the other alignments by their names.
 */
public class AlignmentConstants extends Bridged {
    public static final AlignmentSpec TOP_START = new AlignmentSpec(Alignment.Companion.getTopStart());
    public static final AlignmentSpec TOP_END = new AlignmentSpec(Alignment.Companion.getTopEnd());
    public static final AlignmentSpec CENTER = new AlignmentSpec(Alignment.Companion.getCenter());
    public static final AlignmentSpec BOTTOM_END = new AlignmentSpec(Alignment.Companion.getBottomEnd());
    /**
     * Compose's Alignment.CenterHorizontally is an Alignment.Horizontal, but this stub wraps it in
     * a TextStyleRef; CENTER_HORIZONTALLY rewraps the same object as a HorizontalAlignment.
     */
    public static final TextStyleRef CenterHorizontally = new TextStyleRef(Alignment.Companion.getCenterHorizontally());
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment(CenterHorizontally.real);
    public static final AlignmentConstants boxScope = new AlignmentConstants(BoxScopeInstance.INSTANCE);

    AlignmentConstants(Object real) {
        super(real);
    }

    /** BoxScope.align(modifier, alignment). */
    public ModifierChain align(ModifierChain modifier, Object alignment) {
        return ModifierChain.of(Bridge.align((androidx.compose.foundation.layout.BoxScope) real, ModifierChain.realModifier(modifier),
                (Alignment) Bridged.unwrap(alignment)));
    }

    /**
     * top here is TopStart, a two-dimensional alignment, unlike Compose's vertical Alignment.Top.
     */
    public static final AlignmentSpec top = TOP_START;

    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(Alignment.Companion.getCenterVertically());

    public static final HorizontalAlignment start = new HorizontalAlignment(Alignment.Companion.getStart());

    public static final VerticalAlignment centerVertically = CENTER_VERTICALLY;
    public static final VerticalAlignment verticalTop = new VerticalAlignment(Alignment.Companion.getTop());
    public static final HorizontalAlignment columnStart = start;
    public static final VerticalAlignment rowCenter = CENTER_VERTICALLY;
    public static final VerticalAlignment rowTop = new VerticalAlignment(Alignment.Companion.getTop());

    public static final BoxAlignment topStart = new BoxAlignment(Alignment.Companion.getTopStart());
    public static final BoxAlignment center = new BoxAlignment(Alignment.Companion.getCenter());
    public static final BoxAlignment bottomCenter = new BoxAlignment(Alignment.Companion.getBottomCenter());
    public static final HorizontalAlignment centerHorizontally = CENTER_HORIZONTALLY;
}
