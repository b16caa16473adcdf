package unnamed;

/** Stand-in for the modifier RowScope.weight gives (a modifier chain). */
public final class WeightModifier extends ModifierChain {
    WeightModifier(androidx.compose.ui.Modifier real) {
        super(real);
    }

    /** RowScope.weight(weight, fill) on an empty modifier. */
    public WeightModifier(float weight, boolean fill) {
        super(androidx.compose.foundation.layout.RowScopeInstance.INSTANCE.weight(androidx.compose.ui.Modifier.Companion, weight, fill));
    }
}
