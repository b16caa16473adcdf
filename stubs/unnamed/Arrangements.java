package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement values. */
public class Arrangements extends Bridged {
    public static final Arrangements CENTER = new Arrangements(Arrangement.INSTANCE.getCenter());

    Arrangements(Object real) {
        super(real);
    }

    public static final Arrangements START = new Arrangements(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart());

    public static final Arrangements TOP = new Arrangements(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop());

    public static final HorizontalArrangement start = new HorizontalArrangement(START.real);
    public static final Arrangements top = TOP;

    /** Icons.Filled.DirectionsCar (an R8-merged icon getter). */
    public static VectorIcon carIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.DirectionsCarKt.getDirectionsCar(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
