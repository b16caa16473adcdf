package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.ui.graphics.Shape;

/** Stand-in for material3 Surface; bit i of defaults leaves argument i unset (3 contentColor, 4-5 elevations, 6 border). */
public final class SurfaceHelper {
    private SurfaceHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void surface(ModifierChain modifier, Object shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, Object border, Object content, ComposerImpl composer, int changed, int defaults) {
        // Only bit 3 of defaults is read here; the other masked arguments pass through unreplaced.
        Bridge.surface(ModifierChain.realModifier(modifier), (Shape) Bridged.unwrap(shape), color,
                (defaults & 8) != 0 ? Bridge.getUnspecifiedColor() : contentColor, tonalElevation, shadowElevation,
                (BorderStroke) Bridged.unwrap(border), (kotlin.jvm.functions.Function2) Bridged.unwrap(content), composer.real, 0);
        composer.sync();
    }
}
