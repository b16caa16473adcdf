package unnamed;

/** Stand-in for Compose's PathFillType: a NonZero, as its Int. */
public final class PathFillTypeRef {
    public static final int a = 0;

    private PathFillTypeRef() {
    }
}
