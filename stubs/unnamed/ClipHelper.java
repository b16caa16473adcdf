package unnamed;

/** Stand-in for Compose's clip(shape) modifier (R8-merged holder). */
public final class ClipHelper {
    private ClipHelper() {
    }

    public static ModifierChain clip(ModifierChain modifier, Object shape) {
        return IconFactory.clip(modifier, shape);
    }
}
