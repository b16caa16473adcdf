package unnamed;

/** Stand-in for Compose's ComposableLambdaImpl under another name (see ComposableLambda), typed as either content. */
public final class ComposableLambdaHolder extends ComposableLambda implements ComposableContent, ComposableScopedContent {
    public ComposableLambdaHolder(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
