package unnamed;

/** Stand-in for an R8-merged holder: tween(durationMillis, easing) and Color(0xAARRGGBB) as packed bits. */
public final class AnimationUtils {
    private AnimationUtils() {
    }

    /** tween(durationMillis, easing); bit 1 of defaults leaves the delay (0) unset. */
    public static AnimationSpecs tween(int durationMillis, int defaults, Object easing) {
        return DividerHelper.tween(durationMillis, defaults, easing);
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }
}
