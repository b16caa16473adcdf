package unnamed;

/** Stand-in for Compose's State<Float> of an animation under another name. */
public class AnimatedState extends AnimatedFloatState {
    AnimatedState(Object real) {
        super(real);
    }
}
