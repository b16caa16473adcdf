package unnamed;

/** Stand-in for Compose's Updater under another name (set, and the node hook Compose 1.9.4 does not have). */
public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(ComposerImpl composer, ComposerSetter setter, Object value) {
        ComposerSetters.set(composer, setter, value);
    }

    public static void init(ComposerImpl composer, NodeInitializer hook) {
    }

    public static void reconcile(ComposerImpl composer, ComposeKey hook) {
    }
}
