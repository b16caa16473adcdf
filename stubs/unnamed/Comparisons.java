package unnamed;

/** Stand-in for kotlin's compareValues of two Floats. */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }
}
