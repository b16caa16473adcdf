package unnamed;

/** Stand-in for Compose's ComposableLambda as the type of a holder's fixed lambdas (RestartableLambda is one). */
public class ContentLambda extends ComposableLambda {
    ContentLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
