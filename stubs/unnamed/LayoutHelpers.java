package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;

/** Stand-in for an R8-merged holder: BoxWithConstraints and symmetric padding. */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    /** BoxWithConstraints(modifier, contentAlignment, content) with its own defaults mask. */
    @SuppressWarnings("unchecked")
    public static void boxWithConstraints(ModifierChain modifier, Object contentAlignment, Object content, ComposerImpl composer,
            int changed, int defaults) {
        // This drops the caller's changed flags for 0, and propagateMinConstraints is always
        // marked default, which is false.
        BoxWithConstraintsKt.BoxWithConstraints(ModifierChain.realModifier(modifier), (androidx.compose.ui.Alignment) Bridged.unwrap(contentAlignment),
                false, (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0, defaults | 4);
        composer.sync();
    }

    public static ModifierChain padding(ModifierChain modifier, float horizontal, float vertical) {
        return PaddingHelper.padding(modifier, horizontal, vertical);
    }
}
