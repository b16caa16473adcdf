package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Alignment companion: Start, CenterVertically. */
public final class AlignmentCompanion {
    public static final HorizontalAlignmentRef Start = new HorizontalAlignmentRef(Alignment.Companion.getStart());
    public static final VerticalAlignmentRef CenterVertically = new VerticalAlignmentRef(Alignment.Companion.getCenterVertically());

    private AlignmentCompanion() {
    }
}
