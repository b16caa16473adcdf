package unnamed;

/** Stand-in for Compose's RoundedCornerShape(radius). */
public final class RoundedShapes {
    private RoundedShapes() {
    }

    public static RoundedShape rounded(float radius) {
        return RoundedCorners.roundedCornerShape(radius);
    }
}
