package unnamed;

/** Stand-in for the vector path defaults under another name: the non-zero fill type. */
public final class VectorDefaults {
    public static final int FILL_TYPE = 0;

    private VectorDefaults() {
    }
}
