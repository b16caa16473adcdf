package unnamed;

/** Stand-in for Compose's background(color, shape) modifier. */
public final class BackgroundHelper {
    private BackgroundHelper() {
    }

    public static ModifierChain i(ModifierChain modifier, long color, Object shape) {
        return ModifierChain.of(Bridge.background(ModifierChain.m(modifier), color, (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape)));
    }
}
