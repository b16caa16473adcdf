package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Box and Column measure policies and an empty Box (R8-merged holder). */
public final class ColumnLayout {
    private ColumnLayout() {
    }

    /**
     * This builds a Box measure policy from BoxKt, not a Column one.
     */
    public static ColumnMeasurePolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new ColumnMeasurePolicy(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) Bridged.unwrap(alignment), propagateMinConstraints));
    }

    public static ColumnMeasurePolicy columnMeasurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        // changed is ignored; Compose's columnMeasurePolicy always gets 0.
        ColumnMeasurePolicy policy = new ColumnMeasurePolicy(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Vertical) SpacingParams.vertical(verticalArrangement),
                (Alignment.Horizontal) Bridged.unwrap(horizontalAlignment), composer.real, 0));
        composer.sync();
        return policy;
    }

    /** Box(modifier) with no content. */
    public static void box(ModifierChain modifier, ComposerImpl composer, int changed) {
        BoxLayout.box(modifier, composer, changed);
    }

    public static ColumnPolicy measurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        return new ColumnPolicy(Bridged.unwrap(columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed)));
    }
}
