package unnamed;

/** Stand-in for Compose's Spacer(modifier). */
public final class Spacer {
    private Spacer() {
    }

    public static void spacer(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }

    public static void draw(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }

    public static void place(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }
}
