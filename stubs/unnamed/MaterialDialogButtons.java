package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for material3 AlertDialog, Button and TextButton (see DialogComponents, ButtonComposable). */
public final class MaterialDialogButtons {
    private MaterialDialogButtons() {
    }

    public static void alertDialog(Function0 onDismissRequest, Object confirmButton, ModifierChain modifier, Object dismissButton, Object title,
            Object text, Object shape, long containerColor, long iconColor, long titleColor, long textColor, Object properties,
            ComposerImpl composer, int changed, int defaults) {
        DialogComponents.alertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor,
                iconColor, titleColor, textColor, properties, composer, changed, defaults);
    }

    public static void button(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Object interactionSource, Object content, ComposerImpl composer, int changed, int defaults) {
        ButtonComposable.button(onClick, modifier, enabled, shape, colors, elevation, border, interactionSource, content, composer,
                changed, defaults);
    }

    public static void textButton(Function0 onClick, ModifierChain modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object content, ComposerImpl composer, int changed, int defaults) {
        DialogComponents.textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }
}
