package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material3 Icon(imageVector or painter, contentDescription, modifier, tint). */
public final class Icon {
    private Icon() {
    }

    /** Icon(imageVector, ...); bit 3 of defaults leaves the tint unset (LocalContentColor). */
    public static void icon(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        // The caller's changed flags are ignored here, and 0 is passed on in their place.
        Bridge.icon((ImageVector) Bridged.unwrap(icon), description, ModifierChain.realModifier(modifier), tint, (defaults & 8) != 0, composer.real, 0);
        composer.sync();
    }

    public static void icon(Painter icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed) {
        Bridge.icon((androidx.compose.ui.graphics.painter.Painter) icon.real, description, ModifierChain.realModifier(modifier), tint, false, composer.real, 0);
        composer.sync();
    }

    public static void show(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        icon(icon, description, modifier, tint, composer, changed, defaults);
    }

    public static void draw(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        icon(icon, description, modifier, tint, composer, changed, defaults);
    }
}
