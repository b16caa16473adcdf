package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement (R8-merged holder under the name Alignment): e and top Top, rowArrangement Start; the send and car icons. */
public final class Alignment {
    public static final Arrangements e = new Arrangements(Arrangement.INSTANCE.getTop());
    public static final Arrangements top = e;

    private Alignment() {
    }

    /** Icons.Filled.Send. */
    public static IconVector getSendIcon() {
        return new IconVector(androidx.compose.material.icons.filled.SendKt.getSend(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    public static final Arrangements rowArrangement = new Arrangements(Arrangement.INSTANCE.getStart());

    /** Icons.Filled.DirectionsCar. */
    public static VectorIcon I() {
        return new VectorIcon(androidx.compose.material.icons.filled.DirectionsCarKt.getDirectionsCar(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
