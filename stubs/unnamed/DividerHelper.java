package unnamed;

/** Stand-in for an R8-merged holder: Color(0xAARRGGBB) (color, colorFromLong), Color(r, g, b, a, space), toArgb, the Stop and Close icons, animation specs. */
public final class DividerHelper {
    private DividerHelper() {
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }

    /** Icons.Filled.Stop. */
    public static VectorIcon stopIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.StopKt.getStop(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** tween(durationMillis, delayMillis, easing); bits 1 and 2 of defaults leave delay (0) and easing unset. */
    public static AnimationSpecs tween(int durationMillis, int defaults, Object easing) {
        return new AnimationSpecs(Bridge.tween(durationMillis, 0, (androidx.compose.animation.core.Easing) Bridged.unwrap(easing)));
    }

    /** infiniteRepeatable(animation, repeatMode); the start offset stays unset. */
    public static AnimationSpecs infiniteRepeatable(AnimationSpecs animation, AnimationRepeatMode mode, int defaults) {
        return new AnimationSpecs(Bridge.infiniteRepeatable(animation.real, (androidx.compose.animation.core.RepeatMode) mode.real));
    }

    public static long colorFromLong(long argb) {
        return Bridge.argb(argb);
    }

    public static long colorOf(float red, float green, float blue, float alpha, Object colorSpace) {
        return androidx.compose.ui.graphics.ColorKt.Color(red, green, blue, alpha,
                (androidx.compose.ui.graphics.colorspace.ColorSpace) Bridged.unwrap(colorSpace));
    }

    public static int toArgb(long color) {
        return Bridge.toArgb(color);
    }

    /** tween(durationMillis, easing); bit 1 of defaults leaves the delay (0) unset. */
    public static AnimationSpecs tweenSpec(int durationMillis, int defaults, Object easing) {
        return tween(durationMillis, defaults, easing);
    }

    /** spring(dampingRatio, stiffness); the visibility threshold stays unset. */
    public static AnimationSpecs springSpec(float dampingRatio, float stiffness, Object threshold, int defaults) {
        return new AnimationSpecs(androidx.compose.animation.core.AnimationSpecKt.spring(dampingRatio, stiffness, null));
    }

    /** infiniteRepeatable(animation, repeatMode); bit 1 of defaults leaves the mode (Restart) unset. */
    public static AnimationSpecs repeatableSpec(AnimationSpecs animation, AnimationRepeatMode mode, int defaults) {
        return new AnimationSpecs(Bridge.infiniteRepeatable(animation.real, (defaults & 2) != 0 || mode == null
                ? androidx.compose.animation.core.RepeatMode.Restart : (androidx.compose.animation.core.RepeatMode) mode.real));
    }

    /** Icons.Filled.Close. */
    public static IconVector getClose() {
        return new IconVector(androidx.compose.material.icons.filled.CloseKt.getClose(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
