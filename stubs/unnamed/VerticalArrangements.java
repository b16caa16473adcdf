package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement: top Top. */
public final class VerticalArrangements {
    public static final Arrangements top = new Arrangements(Arrangement.INSTANCE.getTop());

    private VerticalArrangements() {
    }
}
