package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;

/** Stand-in for Compose's ColumnScopeInstance: weight(modifier, weight) filling its share. */
public final class ColumnScopeImpl {
    private ColumnScopeImpl() {
    }

    public static ModifierChain weight(ModifierChain modifier, float weight) {
        return ModifierChain.of(ColumnScopeInstance.INSTANCE.weight(ModifierChain.realModifier(modifier), weight, true));
    }
}
