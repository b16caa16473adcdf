package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Compose's Modifier: wraps the real modifier chain. */
public class ModifierChain extends unnamed.Modifier implements UiModifier {
    ModifierChain(Modifier real) {
        super(real);
    }

    /** The real modifier of a stand-in (null: the empty Modifier). */
    static Modifier realModifier(Object chain) {
        return chain == null ? Modifier.Companion : (Modifier) Bridged.unwrap(chain);
    }

    static ModifierChain of(Modifier real) {
        return new ModifierChain(real);
    }
}
