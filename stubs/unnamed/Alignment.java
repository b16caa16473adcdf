package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement (R8-merged holder under the name Alignment): e Top. */
public final class Alignment {
    public static final Bridged e = new Arrangements(Arrangement.INSTANCE.getTop());

    private Alignment() {
    }
}
