package unnamed;

/** Stand-in for an R8-merged holder: l and clip clip(shape), E offset(x, y). */
public final class IconFactory {
    private IconFactory() {
    }

    public static ModifierChain l(ModifierChain modifier, Object shape) {
        return ModifierChain.of(Bridge.clip(ModifierChain.m(modifier), (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape)));
    }

    public static ModifierChain E(ModifierChain modifier, float x, float y) {
        return ModifierChain.of(Bridge.offset(ModifierChain.m(modifier), x, y));
    }

    public static ModifierChain clip(ModifierChain modifier, Object shape) {
        return l(modifier, shape);
    }
}
