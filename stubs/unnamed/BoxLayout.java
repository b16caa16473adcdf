package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Column measure policy (R8-merged holder). */
public final class BoxLayout {
    private BoxLayout() {
    }

    public static RowAlignment a(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        RowAlignment policy = new RowAlignment(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) Bridged.unwrap(verticalArrangement),
                (Alignment.Horizontal) Bridged.unwrap(horizontalAlignment), composer.real, 0));
        composer.sync();
        return policy;
    }
}
