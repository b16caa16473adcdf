package unnamed;

/** Stand-in for Compose's ComposableLambdaImpl under its own name (see ComposableLambda). */
public class ComposableLambdaImpl extends ComposableLambda {
    public ComposableLambdaImpl(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
