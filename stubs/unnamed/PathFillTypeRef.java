package unnamed;

/** Stand-in for Compose's PathFillType: NonZero, as its Int. */
public final class PathFillTypeRef {
    public static final int NonZero = 0;

    private PathFillTypeRef() {
    }
}
