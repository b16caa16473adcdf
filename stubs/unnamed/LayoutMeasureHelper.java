package unnamed;

import androidx.compose.ui.ComposedModifierKt;

/** Stand-in for Compose's materializeModifier (R8-merged holder). */
public final class LayoutMeasureHelper {
    private LayoutMeasureHelper() {
    }

    public static ModifierChain B(ComposerImpl composer, Modifier modifier) {
        ModifierChain out = ModifierChain.of(ComposedModifierKt.materializeModifier(composer.real, ModifierChain.m(modifier)));
        composer.sync();
        return out;
    }

    public static ModifierChain materialize(ComposerImpl composer, Modifier modifier) {
        return B(composer, modifier);
    }

    public static ModifierChain materializeModifier(ComposerImpl composer, ModifierChain modifier) {
        return B(composer, modifier);
    }
}
