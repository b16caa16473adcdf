package unnamed;

/** Stand-in for Compose's PathFillType under another name: NonZero, as its Int. */
public final class PathDefaults {
    public static final int NonZero = 0;

    private PathDefaults() {
    }
}
