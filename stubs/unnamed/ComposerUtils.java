package unnamed;

/** Stand-in for R8 outlines of layout code: the key hash with the node hook, a group opened with a Spacer. */
public final class ComposerUtils {
    private ComposerUtils() {
    }

    public static void applyKeyHash(int hash, ComposerImpl composer, ComposerSetter setHash, ComposerImpl same, ComposeKey hook) {
        ComposerSetters.set(composer, setHash, hash);
    }

    /** A replace group that starts with a Spacer of the given height. */
    public static void startGroupWithSpacer(ComposerImpl composer, int key, ModifierChain modifier, float height, ComposerImpl same) {
        composer.startReplaceGroup(key);
        Spacers.spacer(composer, SizeModifiers.height(modifier, height));
    }

    public static void startGroupAndSpace(ComposerImpl composer, int key, ModifierChain modifier, float height, ComposerImpl same) {
        startGroupWithSpacer(composer, key, modifier, height, same);
    }

    /** Ends a node (true) or a group, then a Spacer of the given height. */
    public static void endNodeAndSpace(ComposerImpl composer, boolean isNode, ModifierChain modifier, float height, ComposerImpl same) {
        composer.end(isNode);
        Spacers.spacer(composer, SizeModifiers.height(modifier, height));
    }
}
