package unnamed;

/** Stand-in for Compose's padding(horizontal, vertical) modifier (raw R8 name). */
public final class wg0 {
    private wg0() {
    }

    public static ModifierChain Y(ModifierChain modifier, float horizontal, float vertical) {
        return PaddingHelper.Y(modifier, horizontal, vertical);
    }
}
