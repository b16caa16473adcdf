package unnamed;

/** Stand-in for Compose's rememberComposableLambda (raw R8 name; see ComposableLambda). */
public final class bk1 {
    private bk1() {
    }

    public static ComposableBlock B(int key, Object block, ComposerImpl composer) {
        return ComposableLambda.remember(key, block, composer);
    }
}
