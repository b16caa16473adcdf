package unnamed;

import androidx.compose.material3.ColorSchemeKt;

/** Stand-in for material3's LocalColorScheme. */
public final class ThemeLocals {
    public static final CompositionLocalKey COLORS = new CompositionLocalKey(ColorSchemeKt.getLocalColorScheme(), ThemeColors::new);

    private ThemeLocals() {
    }
}
