package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for Compose's updateChangedFlags and FlowRow (R8-merged holder). */
public final class RecomposeUtils {
    private RecomposeUtils() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /**
     * FlowRow(modifier, horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow,
     * maxLines, content) with FlowRow's own defaults mask.
     */
    @SuppressWarnings("unchecked")
    public static void flowRow(ModifierChain modifier, SpacingParams horizontal, SpacingParams vertical, Object itemAlignment,
            int maxItemsInEachRow, int maxLines, Object content, ComposerImpl composer, int changed, int defaults) {
        // The changed argument is ignored and 0 goes to Compose's FlowRow in its place, so the
        // caller's change bits never reach it.
        androidx.compose.foundation.layout.FlowLayoutKt.FlowRow(ModifierChain.realModifier(modifier),
                horizontal == null ? null : horizontal.horizontal(), vertical == null ? null : vertical.vertical(),
                (androidx.compose.ui.Alignment.Vertical) Bridged.unwrap(itemAlignment), maxItemsInEachRow, maxLines,
                (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0, defaults);
        composer.sync();
    }
}
