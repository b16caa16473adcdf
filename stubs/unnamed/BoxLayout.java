package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Box and Column measure policies and an empty Box (R8-merged holder). */
public final class BoxLayout {
    private BoxLayout() {
    }

    public static RowAlignment measurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        // The changed argument is ignored and 0 is passed instead, so Compose gets no change bits
        // from the caller.
        RowAlignment policy = new RowAlignment(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) SpacingParams.vertical(verticalArrangement),
                (Alignment.Horizontal) Bridged.unwrap(horizontalAlignment), composer.real, 0));
        composer.sync();
        return policy;
    }

    /** Box(modifier) with no content. */
    public static void box(ModifierChain modifier, ComposerImpl composer, int changed) {
        // The changed argument is ignored here too.
        androidx.compose.foundation.layout.BoxKt.Box(ModifierChain.realModifier(modifier), composer.real, 0);
        composer.sync();
    }

    public static BoxMeasurePolicy boxMeasurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new BoxMeasurePolicy(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(
                (Alignment) Bridged.unwrap(alignment), propagateMinConstraints));
    }

    public static ColumnMeasurePolicy columnMeasurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        return new ColumnMeasurePolicy(measurePolicy(verticalArrangement, horizontalAlignment, composer, changed).real);
    }

    /** The Box measure policy under another name. */
    public static LayoutPolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new LayoutPolicy(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(
                (Alignment) Bridged.unwrap(alignment), propagateMinConstraints));
    }
}
