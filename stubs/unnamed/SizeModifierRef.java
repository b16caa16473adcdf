package unnamed;

/** Stand-in for Compose's size modifier. */
public final class SizeModifierRef {
    private SizeModifierRef() {
    }

    public static ModifierChain size(ModifierChain modifier, float size) {
        return PaddingKt.size(modifier, size);
    }

    public static ModifierChain width(ModifierChain modifier, float width) {
        return PaddingKt.width(modifier, width);
    }

    public static ModifierChain height(ModifierChain modifier, float height) {
        return PaddingKt.height(modifier, height);
    }

    public static ModifierRef fillMaxWidth(ModifierChain modifier, float fraction) {
        return new ModifierRef(ModifierChain.realModifier(PaddingKt.fillMaxWidth(modifier, fraction)));
    }
}
