package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's rounded shapes: a CircleShape, a(radius) RoundedCornerShape(radius). */
public final class RoundedCorners {
    public static final RoundedShape a = new RoundedShape(RoundedCornerShapeKt.getCircleShape());

    private RoundedCorners() {
    }

    public static RoundedShape a(float radius) {
        return new RoundedShape(Bridge.roundedCorners(radius));
    }
}
