package unnamed;

import androidx.compose.ui.ComposedModifierKt;

/** Stand-in for Compose's materializeModifier (R8-merged holder). */
public final class LayoutMeasureHelper {
    private LayoutMeasureHelper() {
    }

    public static ModifierChain materialize(ComposerImpl composer, Modifier modifier) {
        ModifierChain out = ModifierChain.of(ComposedModifierKt.materializeModifier(composer.real, ModifierChain.realModifier(modifier)));
        composer.sync();
        return out;
    }

    public static ModifierChain materializeModifier(ComposerImpl composer, ModifierChain modifier) {
        return materialize(composer, modifier);
    }

    public static ScrollState rememberScrollState(ComposerImpl composer) {
        ScrollState state = new ScrollState(androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer.real, 0, 1));
        composer.sync();
        return state;
    }

    public static ModifierChain verticalScroll(ModifierChain modifier, ScrollState state, boolean enabled) {
        // Reverse scrolling is fixed off and the fling behavior left default; Compose's
        // verticalScroll takes both as arguments.
        return ModifierChain.of(androidx.compose.foundation.ScrollKt.verticalScroll(ModifierChain.realModifier(modifier),
                (androidx.compose.foundation.ScrollState) state.real, enabled, (androidx.compose.foundation.gestures.FlingBehavior) null, false));
    }
}
