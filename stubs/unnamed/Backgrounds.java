package unnamed;

/** Stand-in for Compose's background(color, shape) modifier. */
public final class Backgrounds {
    private Backgrounds() {
    }

    public static ModifierChain background(ModifierChain modifier, long color, Object shape) {
        return BackgroundHelper.background(modifier, color, shape);
    }
}
