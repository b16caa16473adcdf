package unnamed;

/** Stand-in for Compose's background(color, shape) modifier. */
public final class BackgroundFactory {
    private BackgroundFactory() {
    }

    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return BackgroundHelper.background(modifier, color, shape);
    }
}
