package unnamed;

/** Stand-in for an R8-merged holder: Color(0xAARRGGBB), toArgb, tween and spring specs. */
public final class GraphicsDefaults {
    private GraphicsDefaults() {
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }

    public static int toArgb(long color) {
        return Bridge.toArgb(color);
    }

    public static AnimationSpecs tween(int durationMillis, int defaults, Object easing) {
        return DividerHelper.tween(durationMillis, defaults, easing);
    }

    /**
     * Ignores threshold, passing null; Compose's spring uses the given visibility threshold.
     */
    public static AnimationSpecs spring(float dampingRatio, float stiffness, Object threshold, int defaults) {
        return DividerHelper.springSpec(dampingRatio, stiffness, threshold, defaults);
    }
}
