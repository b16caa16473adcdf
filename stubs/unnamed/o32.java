package unnamed;

import androidx.compose.ui.Modifier;

/** Stand-in for Compose's Modifier companion (raw R8 name). */
public final class o32 extends ModifierChain {
    public static final o32 f = new o32();

    private o32() {
        super(Modifier.Companion);
    }
}
