package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Alignment companion: start Start. */
public final class HorizontalAlignments {
    public static final HorizontalAlignment start = new HorizontalAlignment(Alignment.Companion.getStart());

    private HorizontalAlignments() {
    }
}
