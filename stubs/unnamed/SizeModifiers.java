package unnamed;

/** Stand-in for Compose's size modifiers. */
public final class SizeModifiers {
    private SizeModifiers() {
    }

    public static ModifierChain fillMaxSize(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxSize(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain height(ModifierChain modifier, float height) {
        return ModifierChain.of(Bridge.height(ModifierChain.realModifier(modifier), height));
    }

    public static ModifierChain size(ModifierChain modifier, float size) {
        return ModifierChain.of(Bridge.size(ModifierChain.realModifier(modifier), size));
    }

    public static ModifierChain width(ModifierChain modifier, float width) {
        return ModifierChain.of(Bridge.width(ModifierChain.realModifier(modifier), width));
    }

    public static ModifierChain fillMaxWidth(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxWidth(ModifierChain.realModifier(modifier), fraction));
    }

    public static ModifierChain fillMaxHeight(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxHeight(ModifierChain.realModifier(modifier), fraction));
    }
}
