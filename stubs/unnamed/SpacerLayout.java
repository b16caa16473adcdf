package unnamed;

/** Stand-in for Compose's Spacer(modifier). */
public final class SpacerLayout {
    private SpacerLayout() {
    }

    public static void spacer(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }
}
