package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement (raw R8 name): c_2 Start, e Top. */
public final class ji1 {
    public static final HorizontalArrangement c_2 = new HorizontalArrangement(Arrangement.INSTANCE.getStart());
    public static final VerticalArrangement e = new VerticalArrangement(Arrangement.INSTANCE.getTop());

    private ji1() {
    }
}
