package unnamed;

/** Stand-in for Compose's animateFloatAsState under another name. */
public final class FloatAnimations {
    private FloatAnimations() {
    }

    public static State animateFloat(float target, AnimationSpecs spec, String label, ComposerImpl composer, int changed, int defaults) {
        return new State(AnimationFactory.animateFloatValue(target, spec, label, composer, changed, defaults).real);
    }
}
