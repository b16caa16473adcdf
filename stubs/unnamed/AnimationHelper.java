package unnamed;

/** Stand-in for Compose's animateFloatAsState under another name. */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static AnimatedFloatState animateFloat(float target, AnimationSpecs spec, String label, ComposerImpl composer, int changed, int defaults) {
        // The changed bits are dropped, because AnimationFactory passes Compose 0.
        return AnimationFactory.animateFloatValue(target, spec, label, composer, changed, defaults);
    }
}
