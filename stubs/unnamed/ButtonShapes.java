package unnamed;

/** Stand-in for Compose's RoundedCornerShape(radius). */
public final class ButtonShapes {
    private ButtonShapes() {
    }

    public static ButtonShape rounded(float radius) {
        return new ButtonShape(Bridge.roundedCorners(radius));
    }
}
