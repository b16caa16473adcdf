package unnamed;

/** Stand-in for Compose's size modifier (raw R8 name). */
public final class u53 {
    private u53() {
    }

    public static ModifierChain n(ModifierChain modifier, float size) {
        return PaddingKt.n(modifier, size);
    }

    public static ModifierChain r(ModifierChain modifier, float width) {
        return PaddingKt.r(modifier, width);
    }

    public static ModifierChain i(ModifierChain modifier, float height) {
        return PaddingKt.i(modifier, height);
    }

    public static r32 g(ModifierChain modifier, float fraction) {
        return new r32(ModifierChain.m(PaddingKt.g(modifier, fraction)));
    }
}
