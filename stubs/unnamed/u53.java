package unnamed;

/** Stand-in for Compose's size modifier (raw R8 name). */
public final class u53 {
    private u53() {
    }

    public static ModifierChain n(ModifierChain modifier, float size) {
        return PaddingKt.n(modifier, size);
    }
}
