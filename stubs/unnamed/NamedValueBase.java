package unnamed;

import androidx.compose.ui.text.font.FontFamily;

/** Stand-in for Compose's generic font families: fontFamily Monospace. */
public final class NamedValueBase {
    public static final FontFamilyValue fontFamily = new FontFamilyValue(FontFamily.Companion.getMonospace());

    private NamedValueBase() {
    }
}
