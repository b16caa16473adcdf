package unnamed;

/** Stand-in for a Compose animation spec (tween, infiniteRepeatable). */
public class AnimationSpecs extends Bridged {
    AnimationSpecs(Object real) {
        super(real);
    }

    public static final EasingCurve defaultEasing = new EasingCurve(EasingFunctions.standard.real);
}
