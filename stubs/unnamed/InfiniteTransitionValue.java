package unnamed;

/** Stand-in for Compose's InfiniteTransition and its animated State<Float> (both under this name). */
public class InfiniteTransitionValue extends AnimatedState {
    InfiniteTransitionValue(Object real) {
        super(real);
    }
}
