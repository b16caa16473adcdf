package unnamed;

/** Stand-in for Compose's Modifier: wraps the real modifier chain. */
public class ModifierRef extends ModifierChain {
    ModifierRef(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
