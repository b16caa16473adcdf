package unnamed;

/** Stand-in for the vector path defaults under another name: the non-zero fill type, as its Int. */
public final class IconDefaults {
    public static final int defaultFillType = 0;

    private IconDefaults() {
    }
}
