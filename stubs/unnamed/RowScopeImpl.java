package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;

/** Stand-in for Compose's RowScopeInstance: weight(modifier, weight, fill). */
public final class RowScopeImpl {
    public static final RowScopeImpl INSTANCE = new RowScopeImpl();

    private RowScopeImpl() {
    }

    public ModifierChain weight(ModifierChain modifier, float weight, boolean fill) {
        return ModifierChain.of(RowScopeInstance.INSTANCE.weight(ModifierChain.realModifier(modifier), weight, fill));
    }
}
