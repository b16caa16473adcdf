package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Stand-in for material3 Button. The decompiled calls pass (onClick, modifier, enabled, shape, colors,
 * elevation, border, interactionSource, content) and Button's own defaults mask, so unset arguments get
 * Button's defaults (its contentPadding always).
 */
public final class ButtonComposable {
    private ButtonComposable() {
    }

    @SuppressWarnings("unchecked")
    public static void button(kotlin.jvm.functions.Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object elevation, Object border, Object interactionSource, Object content, ComposerImpl composer,
            int changed, int defaults) {
        ButtonKt.Button(Bridged.action(onClick), ModifierChain.realModifier(modifier), enabled, (Shape) Bridged.unwrap(shape), (ButtonColors) Bridged.unwrap(colors),
                (ButtonElevation) Bridged.unwrap(elevation), (BorderStroke) Bridged.unwrap(border), (PaddingValues) null,
                (MutableInteractionSource) Bridged.unwrap(interactionSource),
                (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0, defaults | 128);
        composer.sync();
    }

    /** material3 OutlinedButton(onClick, modifier, ..., content): the other arguments keep their defaults. */
    public static void outlinedButton(kotlin.jvm.functions.Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object border, Object content, ComposerImpl composer, int changed, int defaults) {
        EnergyCardBridge.outlinedButton(Bridged.action(onClick), ModifierChain.realModifier(modifier),
                (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0);
        composer.sync();
    }
}
