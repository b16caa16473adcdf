package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for material3 Text(String, ...): the decompiled calls pass its arguments without autoSize and
 * style; bit i of defaults marks argument i as not given (bits 3 and up are one higher, autoSize's bit).
 */
public final class TextComposable {
    private TextComposable() {
    }

    public static void text(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object decoration, Object align, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, ComposerImpl composer, int changed,
            int changed1, int defaults) {
        boolean[] unset = new boolean[18];
        for (int i = 0; i < 18; i++) {
            unset[i] = (defaults & (1 << i)) != 0;
        }
        long unspecified = Bridge.getUnspecifiedColor();
        Object alignValue = Bridged.unwrap(align);
        // changed and changed1 are ignored and 0 goes to Compose in their place, and fontStyle
        // reaches Bridge.textStyle only as whether it unwraps to 1, so any other style value is
        // lost.
        Bridge.text(text, ModifierChain.realModifier(modifier),
                Bridge.textStyle(unset[2] ? unspecified : color, unset[4] ? 0L : fontSize,
                        !unset[5] && Integer.valueOf(1).equals(Bridged.unwrap(fontStyle)),
                        unset[6] ? null : (FontWeight) Bridged.unwrap(fontWeight),
                        unset[7] ? null : (FontFamily) Bridged.unwrap(fontFamily), unset[8] ? 0L : letterSpacing,
                        unset[9] ? null : (TextDecoration) Bridged.unwrap(decoration),
                        unset[10] || alignValue == null ? 0 : (Integer) alignValue, unset[11] ? 0L : lineHeight),
                unset[12] ? 1 : overflow, unset[13] || softWrap, unset[14] ? Integer.MAX_VALUE : maxLines,
                unset[15] ? 1 : minLines, unset[16] ? null : (Function1) onTextLayout, composer.real, 0);
        composer.sync();
    }

    public static void draw(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object decoration, Object align, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, ComposerImpl composer, int changed,
            int changed1, int defaults) {
        text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, decoration, align,
                lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, composer, changed, changed1, defaults);
    }
}
