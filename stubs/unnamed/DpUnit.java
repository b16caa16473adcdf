package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's rounded shapes (R8-merged holder): CIRCLE CircleShape, roundedShape(radius). */
public final class DpUnit {
    public static final ShapeSpec CIRCLE = new ShapeSpec(RoundedCornerShapeKt.getCircleShape());

    private DpUnit() {
    }

    public static ShapeSpec roundedShape(float radius) {
        return new ShapeSpec(Bridge.roundedCorners(radius));
    }
}
