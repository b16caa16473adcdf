package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Compose's Modifier companion (the empty modifier). */
public final class ModifierCompanion extends ModifierChain {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();

    private ModifierCompanion() {
        super(Modifier.Companion);
    }
}
