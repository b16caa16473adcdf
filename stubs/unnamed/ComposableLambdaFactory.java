package unnamed;

/** Stand-in for Compose's rememberComposableLambda (R8-merged holder). */
public final class ComposableLambdaFactory {
    private ComposableLambdaFactory() {
    }

    /**
     * All three names call ComposableLambda.remember, which always sets tracked to true.
     */
    public static ComposableBlock rememberLambda(int key, Object block, ComposerImpl composer) {
        return ComposableLambda.remember(key, block, composer);
    }

    public static ComposableBlock remember(int key, Object block, ComposerImpl composer) {
        return ComposableLambda.remember(key, block, composer);
    }

    public static ComposableBlock composableLambda(int key, Object block, ComposerImpl composer) {
        return ComposableLambda.remember(key, block, composer);
    }
}
