package unnamed;

/** Stand-in for Compose's InfiniteTransition. */
public class InfiniteTransitionValue extends Bridged {
    InfiniteTransitionValue(Object real) {
        super(real);
    }
}
