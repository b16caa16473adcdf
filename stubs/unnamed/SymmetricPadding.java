package unnamed;

/** Stand-in for Compose's padding(horizontal, vertical) modifier. */
public final class SymmetricPadding {
    private SymmetricPadding() {
    }

    public static ModifierChain padding(ModifierChain modifier, float horizontal, float vertical) {
        return PaddingHelper.padding(modifier, horizontal, vertical);
    }
}
