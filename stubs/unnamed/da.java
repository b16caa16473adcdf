package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Alignment companion (raw R8 name): s Start, q CenterVertically. */
public final class da {
    public static final es s = new es(Alignment.Companion.getStart());
    public static final fs q = new fs(Alignment.Companion.getCenterVertically());

    private da() {
    }
}
