package unnamed;

/** Stand-in for Compose's easings. */
public final class Easings {
    public static final Easing FAST_OUT_SLOW_IN = EasingFunctions.standard;

    private Easings() {
    }
}
