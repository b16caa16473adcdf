package unnamed;

/** Stand-in for Compose's Modifier (raw R8 name): wraps the real modifier chain. */
public class r32 extends ModifierChain {
    r32(androidx.compose.ui.Modifier real) {
        super(real);
    }
}
