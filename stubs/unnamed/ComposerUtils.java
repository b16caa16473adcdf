package unnamed;

/** Stand-in for R8 outlines of layout code: the key hash with the node hook, a group opened with a Spacer. */
public final class ComposerUtils {
    private ComposerUtils() {
    }

    public static void p(int hash, ComposerImpl composer, ComposerSetter setHash, ComposerImpl same, ComposeKey hook) {
        ComposerSetters.i(composer, setHash, hash);
    }

    /** A replace group that starts with a Spacer of the given height. */
    public static void startGroupWithSpacer(ComposerImpl composer, int key, ModifierChain modifier, float height, ComposerImpl same) {
        composer.startReplaceGroup(key);
        Spacers.spacer(composer, SizeModifiers.height(modifier, height));
    }
}
