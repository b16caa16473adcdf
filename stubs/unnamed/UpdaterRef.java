package unnamed;

/** Stand-in for Compose's Updater: set, and init, the node hook (Compose 1.9.4 has none). */
public final class UpdaterRef {
    private UpdaterRef() {
    }

    /** Updater.set, as ComposerSetters.set applies it. */
    public static void set(ComposerImpl composer, ComposeUiNodeSetter setter, Object value) {
        ComposerSetters.set(composer, setter, value);
    }

    public static void init(ComposerImpl composer, NodeHook hook) {
    }
}
