package unnamed;

/** Stand-in for Compose's PathFillType (raw R8 name): a NonZero, as its Int. */
public final class sq3 {
    public static final int a = 0;

    private sq3() {
    }
}
