package unnamed;

/** Stand-in for Compose's size modifiers (R8-merged holder): n size, e fillMaxSize. */
public final class PaddingKt {
    private PaddingKt() {
    }

    public static ModifierChain n(ModifierChain modifier, float size) {
        return ModifierChain.of(Bridge.size(ModifierChain.m(modifier), size));
    }

    public static ModifierChain e(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxSize(ModifierChain.m(modifier), fraction));
    }
}
