package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Compose's Modifier companion. */
public final class ModifierCompanionRef extends ModifierChain {
    public static final ModifierCompanionRef INSTANCE = new ModifierCompanionRef();

    private ModifierCompanionRef() {
        super(Modifier.Companion);
    }
}
