package unnamed;

import androidx.compose.animation.core.EasingKt;

/** Stand-in for Compose's easings: standard FastOutSlowInEasing. */
public final class EasingFunctions {
    public static final Easing standard = new Easing(EasingKt.getFastOutSlowInEasing());

    private EasingFunctions() {
    }
}
