package unnamed;

/** Stand-in for Compose's State<Float> of an animation. */
public class AnimatedFloatState extends ReadableState {
    AnimatedFloatState(Object real) {
        super(real);
    }
}
