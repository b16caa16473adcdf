package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

/** Stand-in for Compose's Box measure policy. */
public final class BoxPolicies {
    private BoxPolicies() {
    }

    public static LayoutPolicy boxMeasurePolicy(Object alignment, boolean propagateMinConstraints) {
        return new LayoutPolicy(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) Bridged.unwrap(alignment), propagateMinConstraints));
    }
}
