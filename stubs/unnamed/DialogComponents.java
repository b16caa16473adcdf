/*
 * Forwards dialog and text-button calls to material3, ignoring the caller's changed flags.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function2;

/** Stand-in for material3 AlertDialog and TextButton. */
public final class DialogComponents {
    private DialogComponents() {
    }

    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, the four
     * colours, properties); bit i of defaults leaves argument i unset (icon's bit 4 and elevation's 12 too).
     */
    @SuppressWarnings("unchecked")
    public static void alertDialog(kotlin.jvm.functions.Function0 onDismissRequest, Object confirmButton, ModifierChain modifier,
            Object dismissButton, Object title, Object text, Object shape, long containerColor, long iconColor,
            long titleColor, long textColor, Object properties, ComposerImpl composer, int changed, int defaults) {
        long unset = Bridge.getUnspecifiedColor();
        // The icon is always null; a set defaults bit swaps a colour for unspecified.
        Bridge.alertDialog(Bridged.action(onDismissRequest), (Function2) Bridged.unwrap(confirmButton), ModifierChain.realModifier(modifier),
                (Function2) Bridged.unwrap(dismissButton), null, (Function2) Bridged.unwrap(title), (Function2) Bridged.unwrap(text),
                (defaults & 128) != 0 ? null : (Shape) Bridged.unwrap(shape),
                new long[] {(defaults & 256) != 0 ? unset : containerColor, (defaults & 512) != 0 ? unset : iconColor,
                        (defaults & 1024) != 0 ? unset : titleColor, (defaults & 2048) != 0 ? unset : textColor},
                (defaults & 8192) != 0 ? null : (DialogProperties) Bridged.unwrap(properties), composer.real, 0);
        composer.sync();
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, elevation, content) with TextButton's defaults mask. */
    @SuppressWarnings("unchecked")
    public static void textButton(kotlin.jvm.functions.Function0 onClick, ModifierChain modifier, boolean enabled, Object shape,
            Object colors, Object elevation, Object content, ComposerImpl composer, int changed, int defaults) {
        // Adding 448 sets bits 6, 7 and 8, so the null border, padding and interaction source
        // count as defaults.
        ButtonKt.TextButton(Bridged.action(onClick), ModifierChain.realModifier(modifier), enabled, (Shape) Bridged.unwrap(shape),
                (ButtonColors) Bridged.unwrap(colors), (ButtonElevation) Bridged.unwrap(elevation), (BorderStroke) null,
                (PaddingValues) null, (MutableInteractionSource) null, (kotlin.jvm.functions.Function3) Bridged.unwrap(content),
                composer.real, 0, defaults | 448);
        composer.sync();
    }
}
