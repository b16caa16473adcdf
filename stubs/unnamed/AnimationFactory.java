package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;

/** Stand-in for Compose's animateFloatAsState (its defaults mask: the decompiled calls leave out the threshold and listener). */
public final class AnimationFactory {
    private AnimationFactory() {
    }

    @SuppressWarnings("unchecked")
    public static AnimatedState animateFloatValue(float target, AnimationSpecs spec, String label, ComposerImpl composer, int changed, int defaults) {
        AnimatedState state = new AnimatedState(AnimateAsStateKt.animateFloatAsState(target,
                (AnimationSpec<Float>) Bridged.unwrap(spec), 0.01F, label, null, composer.real, 0, defaults | 4 | 16));
        composer.sync();
        return state;
    }
}
