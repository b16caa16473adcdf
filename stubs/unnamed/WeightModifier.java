package unnamed;

/** Stand-in for the modifier RowScope.weight gives (a modifier chain). */
public final class WeightModifier extends ModifierChain {
    WeightModifier(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
