package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Alignment companion under another name. */
public final class Alignments {
    public static final VerticalAlignment CENTER_VERTICALLY = new VerticalAlignment(Alignment.Companion.getCenterVertically());

    private Alignments() {
    }

    public static final HorizontalAlignment START = new HorizontalAlignment(Alignment.Companion.getStart());

    /** Alignment.Center, where a Box puts an icon. */
    public static final AlignmentSpec ICON_ALIGNMENT = new AlignmentSpec(Alignment.Companion.getCenter());
}
