package unnamed;

/** Stand-in for Compose's PathFillType under another name: fillType NonZero, as its Int. */
public final class VectorDefaults {
    public static final int fillType = 0;

    private VectorDefaults() {
    }
}
