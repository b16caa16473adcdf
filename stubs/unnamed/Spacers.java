package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

/** Stand-in for Compose's Spacer(modifier). */
public final class Spacers {
    private Spacers() {
    }

    public static void spacer(ComposerImpl composer, ModifierChain modifier) {
        SpacerKt.Spacer(ModifierChain.realModifier(modifier), composer.real, 0);
        composer.sync();
    }
}
