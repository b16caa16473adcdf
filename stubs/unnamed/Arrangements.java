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

    public static final VerticalArrangement top = new VerticalArrangement(Arrangement.INSTANCE.getTop());
}
