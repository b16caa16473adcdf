package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for material3 Icon(imageVector or painter, contentDescription, modifier, tint). */
public final class Icon {
    private Icon() {
    }

    public static void a(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Bridge.icon((ImageVector) Bridged.unwrap(icon), description, ModifierChain.m(modifier), tint, composer.real, 0);
        composer.sync();
    }

    public static void b(Painter icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed) {
        Bridge.icon((androidx.compose.ui.graphics.painter.Painter) icon.real, description, ModifierChain.m(modifier), tint, composer.real, 0);
        composer.sync();
    }
}
