package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Alignment companion: s Start, q CenterVertically. */
public final class AlignmentCompanion {
    public static final HorizontalAlignmentRef s = new HorizontalAlignmentRef(Alignment.Companion.getStart());
    public static final VerticalAlignmentRef q = new VerticalAlignmentRef(Alignment.Companion.getCenterVertically());

    private AlignmentCompanion() {
    }
}
