package unnamed;

/** Stand-in for Compose's size and padding modifiers (R8-merged holder): size, fillMaxSize, width, fillMaxWidth, height, padding(all). */
public final class PaddingKt {
    private PaddingKt() {
    }

    public static ModifierChain size(ModifierChain modifier, float size) {
        return ModifierChain.of(Bridge.size(ModifierChain.realModifier(modifier), size));
    }

    public static ModifierChain fillMaxSize(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxSize(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain padding(ModifierChain modifier, float all) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), all));
    }

    public static ModifierChain width(ModifierChain modifier, float width) {
        return ModifierChain.of(Bridge.width(ModifierChain.realModifier(modifier), width));
    }

    public static ModifierChain fillMaxWidth(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxWidth(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain height(ModifierChain modifier, float height) {
        return ModifierChain.of(Bridge.height(ModifierChain.realModifier(modifier), height));
    }
}
