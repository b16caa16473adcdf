package unnamed;

/** Stand-in for Compose's PathFillType (DEFAULT NonZero, as its Int). */
public final class PathFillType {
    public static final int DEFAULT = 0;

    private PathFillType() {
    }
}
