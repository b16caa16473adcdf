package unnamed;

import kotlin.ranges.RangesKt;

/** Stand-in for kotlin.ranges' coerceIn. */
public final class MathUtils {
    private MathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** The lazily built icon of material icons' NorthWest (the field the decompiled code fills). */
    public static VectorIcon northWestIcon;

    /** Image(painter, contentDescription, modifier, colorFilter); alignment, contentScale and alpha stay at their defaults. */
    public static void image(ImagePainter painter, String description, ModifierChain modifier, Object alignment, Object contentScale,
            float alpha, Object colorFilter, ComposerImpl composer, int changed, int defaults) {
        androidx.compose.foundation.ImageKt.Image((androidx.compose.ui.graphics.painter.Painter) painter.real, description,
                ModifierChain.realModifier(modifier), androidx.compose.ui.Alignment.Companion.getCenter(),
                androidx.compose.ui.layout.ContentScale.Companion.getFit(), 1.0F,
                (androidx.compose.ui.graphics.ColorFilter) Bridged.unwrap(colorFilter), composer.real, 0, 0);
        composer.sync();
    }
}
