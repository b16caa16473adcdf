package unnamed;

/** Stand-in for an R8-merged holder: Color(0xAARRGGBB) (e, color), Icons.Filled.Stop, tween and infiniteRepeatable. */
public final class DividerHelper {
    private DividerHelper() {
    }

    public static long e(long argb) {
        return Bridge.argb(argb);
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
}
