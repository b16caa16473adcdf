package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Row measure policy. */
public final class RowLayout {
    private RowLayout() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Object horizontalArrangement, Object verticalAlignment, ComposerImpl composer, int changed) {
        // The changed argument is ignored; Compose's rowMeasurePolicy gets 0 instead of the
        // caller's change bits.
        RowMeasurePolicy policy = new RowMeasurePolicy(RowKt.rowMeasurePolicy((Arrangement.Horizontal) SpacingParams.horizontal(horizontalArrangement),
                (Alignment.Vertical) Bridged.unwrap(verticalAlignment), composer.real, 0));
        composer.sync();
        return policy;
    }

    public static RowPolicy measurePolicy(Object horizontalArrangement, Object verticalAlignment, ComposerImpl composer, int changed) {
        return new RowPolicy(Bridged.unwrap(rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed)));
    }
}
