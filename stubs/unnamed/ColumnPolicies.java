package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Column measure policy. */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static ColumnPolicy columnMeasurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        // changed is ignored; Compose's columnMeasurePolicy always gets 0 as its changed word.
        ColumnPolicy policy = new ColumnPolicy(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) SpacingParams.vertical(verticalArrangement),
                (Alignment.Horizontal) Bridged.unwrap(horizontalAlignment), composer.real, 0));
        composer.sync();
        return policy;
    }
}
