package unnamed;

/** Stand-in for Compose's Updater: i set, h the node hook (Compose 1.9.4 has none). */
public final class UpdaterRef {
    private UpdaterRef() {
    }

    /** Updater.set, as ComposerSetters.i applies it. */
    public static void i(ComposerImpl composer, ComposeUiNodeSetter setter, Object value) {
        ComposerSetters.i(composer, setter, value);
    }

    public static void h(ComposerImpl composer, NodeHook hook) {
    }
}
