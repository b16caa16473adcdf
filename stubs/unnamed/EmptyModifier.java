package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for the empty Modifier under another name. */
public final class EmptyModifier extends ModifierChain {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(Modifier.Companion);
    }
}
