package unnamed;

/** Stand-in for Compose's ComposableLambdaImpl (raw R8 name; see ComposableLambda). */
public final class y60 extends ComposableLambda implements i41, j41 {
    public y60(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
