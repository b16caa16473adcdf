package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's rounded shapes: CircleShape, and roundedCornerShape(radius) RoundedCornerShape(radius). */
public final class RoundedCorners {
    public static final RoundedShape CircleShape = new RoundedShape(RoundedCornerShapeKt.getCircleShape());

    private RoundedCorners() {
    }

    public static RoundedShape roundedCornerShape(float radius) {
        return new RoundedShape(Bridge.roundedCorners(radius));
    }
}
