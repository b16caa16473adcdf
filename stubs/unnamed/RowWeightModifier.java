package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;

/** Stand-in for Compose's LayoutWeightElement: a Row child's weight(weight, fill). */
public final class RowWeightModifier extends ModifierRef {
    public RowWeightModifier(float weight, boolean fill) {
        super(RowScopeInstance.INSTANCE.weight(androidx.compose.ui.Modifier.Companion, weight, fill));
    }
}
