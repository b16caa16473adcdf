package unnamed;

/** Stand-in for Compose's size modifiers under another name (see SizeModifiers). */
public final class Sizes {
    private Sizes() {
    }

    public static ModifierChain size(ModifierChain modifier, float size) {
        return SizeModifiers.size(modifier, size);
    }

    public static ModifierChain width(ModifierChain modifier, float width) {
        return SizeModifiers.width(modifier, width);
    }

    public static ModifierChain height(ModifierChain modifier, float height) {
        return SizeModifiers.height(modifier, height);
    }

    public static ModifierChain fillMaxWidth(ModifierChain modifier, float fraction) {
        return SizeModifiers.fillMaxWidth(modifier, fraction);
    }
}
