package unnamed;

/** Stand-in for Compose's PathFillType under another name: a NonZero, as its Int. */
public final class PathDefaults {
    public static final int a = 0;

    private PathDefaults() {
    }
}
