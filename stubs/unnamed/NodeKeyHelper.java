package unnamed;

/** Stand-in for an R8 outline of Layout's update: set the key hash, then the node hook. */
public final class NodeKeyHelper {
    private NodeKeyHelper() {
    }

    public static void applyKeyHash(int hash, ComposerImpl composer, ComposerSetter setHash, ComposerImpl same, ComposeKey hook) {
        ComposerSetters.set(composer, setHash, hash);
    }
}
