package unnamed;

/** Stand-in for Compose's size modifiers. */
public final class SizeModifiers {
    private SizeModifiers() {
    }

    public static ModifierChain fillMaxSize(ModifierChain modifier, float fraction) {
        return ModifierChain.of(Bridge.fillMaxSize(ModifierChain.m(modifier), fraction));
    }

    public static ModifierChain height(ModifierChain modifier, float height) {
        return ModifierChain.of(Bridge.height(ModifierChain.m(modifier), height));
    }
}
