package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's shapes: p CircleShape. */
public final class ShapeDefaults {
    public static final Shape p = new Shape(RoundedCornerShapeKt.getCircleShape());

    private ShapeDefaults() {
    }
}
