package unnamed;

/** Stand-in for Compose's background(color, shape) modifier, R8-merged with an icon getter (Icons.Filled.PlayArrow) and an icon cache (the built BarChart icon). */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return ModifierChain.of(Bridge.background(ModifierChain.realModifier(modifier), color, (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape)));
    }

    public static IconImage playArrowIcon() {
        return new IconImage(androidx.compose.material.icons.filled.PlayArrowKt.getPlayArrow(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** The cache of the built BarChart icon. */
    public static VectorIcon barChartIcon;
}
