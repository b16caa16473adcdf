package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Box measure policy (R8-merged holder). */
public final class ColumnLayout {
    private ColumnLayout() {
    }

    public static ColumnMeasurePolicy d(Object alignment, boolean propagateMinConstraints) {
        return new ColumnMeasurePolicy(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) Bridged.unwrap(alignment), propagateMinConstraints));
    }
}
