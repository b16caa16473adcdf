package unnamed;

/** Stand-in for Compose's Float.dp (a Dp is its Float value). */
public final class DimensionFactory {
    private DimensionFactory() {
    }

    public static float toDp(float value) {
        return value;
    }
}
