package unnamed;

/** Stand-in for Compose's Updater (raw R8 name): i set, h the node hook (Compose 1.9.4 has none). */
public final class wf3 {
    private wf3() {
    }

    /** Updater.set, as ComposerSetters.i applies it. */
    public static void i(ComposerImpl composer, gi setter, Object value) {
        ComposerSetters.i(composer, setter, value);
    }

    public static void h(ComposerImpl composer, rc hook) {
    }
}
