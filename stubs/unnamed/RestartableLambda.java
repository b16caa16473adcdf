package unnamed;

/** Stand-in for Compose's ComposableLambdaImpl under another name: a holder's fixed lambda, with or without a scope. */
public final class RestartableLambda extends ContentLambda implements ScopedContentLambda {
    public RestartableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
