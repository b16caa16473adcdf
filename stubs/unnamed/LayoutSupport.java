package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an R8-merged holder: Spacer(modifier) and the history icon. */
public final class LayoutSupport {
    private LayoutSupport() {
    }

    public static void spacer(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }

    /** Icons.Filled.History. */
    public static VectorIcon history() {
        return new VectorIcon(androidx.compose.material.icons.filled.HistoryKt.getHistory(Icons.Filled.INSTANCE));
    }
}
