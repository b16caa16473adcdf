package unnamed;

/** Stand-in for Compose's size and padding modifiers (R8-merged holder): n size, e and fillMaxSize fillMaxSize, r width, g fillMaxWidth, i height, padding(all). */
public final class PaddingKt {
    private PaddingKt() {
    }

    public static ModifierChain n(ModifierChain modifier, float size) {
        return ModifierChain.of(Bridge.size(ModifierChain.realModifier(modifier), size));
    }

    public static ModifierChain e(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxSize(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain fillMaxSize(ModifierChain modifier, float fraction) {
        return e(modifier, fraction);
    }

    public static ModifierChain padding(ModifierChain modifier, float all) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), all));
    }

    public static ModifierChain r(ModifierChain modifier, float width) {
        return ModifierChain.of(Bridge.width(ModifierChain.realModifier(modifier), width));
    }

    public static ModifierChain g(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxWidth(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain i(ModifierChain modifier, float height) {
        return ModifierChain.of(Bridge.height(ModifierChain.realModifier(modifier), height));
    }
}
