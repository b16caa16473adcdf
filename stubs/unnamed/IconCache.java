package unnamed;

/** Stand-in for the holder of icons built once from their paths (material's lazily built icons). */
public final class IconCache {
    public static VectorIcon deleteOutline;

    private IconCache() {
    }
}
