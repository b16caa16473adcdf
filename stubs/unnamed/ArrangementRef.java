package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement: c_2 Start, e Top. */
public final class ArrangementRef {
    public static final HorizontalArrangement c_2 = new HorizontalArrangement(Arrangement.INSTANCE.getStart());
    public static final VerticalArrangement e = new VerticalArrangement(Arrangement.INSTANCE.getTop());

    private ArrangementRef() {
    }
}
