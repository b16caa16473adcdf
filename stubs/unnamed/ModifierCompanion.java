package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Compose's Modifier companion (the empty modifier). */
public final class ModifierCompanion extends ModifierChain {
    public static final ModifierCompanion f = new ModifierCompanion();
    public static final ModifierCompanion INSTANCE = f;

    private ModifierCompanion() {
        super(Modifier.Companion);
    }
}
