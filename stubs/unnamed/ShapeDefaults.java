package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's shapes: CircleShape. */
public final class ShapeDefaults {
    public static final Shape CircleShape = new Shape(RoundedCornerShapeKt.getCircleShape());

    private ShapeDefaults() {
    }
}
