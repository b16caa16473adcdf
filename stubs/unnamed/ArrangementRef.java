package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement: Start, Top. */
public final class ArrangementRef {
    /**
     * Other Compose arrangements have no counterpart.
     */
    public static final HorizontalArrangement Start = new HorizontalArrangement(Arrangement.INSTANCE.getStart());
    public static final VerticalArrangement Top = new VerticalArrangement(Arrangement.INSTANCE.getTop());

    private ArrangementRef() {
    }
}
