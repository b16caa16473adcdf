package unnamed;

import androidx.compose.animation.core.RepeatMode;

/** Stand-in for Compose's RepeatMode. */
public final class AnimationRepeatMode extends Bridged {
    /**
     * RepeatMode.Restart has no counterpart.
     */
    public static final AnimationRepeatMode Reverse = new AnimationRepeatMode(RepeatMode.Reverse);

    AnimationRepeatMode(Object real) {
        super(real);
    }
}
