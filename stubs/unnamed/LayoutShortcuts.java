package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;

/** Stand-in for R8 outlines of layout steps: key hash then node init, end then spacer, spacer then weight. */
public final class LayoutShortcuts {
    private LayoutShortcuts() {
    }

    public static void setKeyHashAndInit(int keyHash, ComposerImpl composer, ComposerSetter setKeyHash, ComposerImpl initComposer,
            NodeInitializer init) {
        NodeUpdater.set(composer, setKeyHash, keyHash);
        NodeUpdater.init(initComposer, init);
    }

    /** Ends a node (true) or a group, then a Spacer of the given height. */
    public static void endThenSpacer(ComposerImpl composer, boolean isNode, ModifierChain modifier, float height, ComposerImpl spacerComposer) {
        composer.end(isNode);
        Spacers.spacer(spacerComposer, SizeModifiers.height(modifier, height));
    }

    /** A Spacer of the given width, then the modifier with RowScope.weight(weight, fill). */
    public static WeightModifier spacerThenWeight(ModifierChain modifier, float width, ComposerImpl composer, float weight, boolean fill) {
        Spacers.spacer(composer, SizeModifiers.width(modifier, width));
        return new WeightModifier(RowScopeInstance.INSTANCE.weight(ModifierChain.realModifier(modifier), weight, fill));
    }
}
