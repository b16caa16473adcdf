package unnamed;

/** Stand-in for Compose's rememberComposableLambda (see ComposableLambda). */
public final class RememberComposableLambda {
    private RememberComposableLambda() {
    }

    public static ComposableBlock remember(int key, Object block, ComposerImpl composer) {
        return ComposableLambda.remember(key, block, composer);
    }
}
