package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's shapes: p CircleShape. */
public final class ShapeDefaults extends Bridged {
    public static final ShapeDefaults p = new ShapeDefaults(RoundedCornerShapeKt.getCircleShape());

    ShapeDefaults(Object real) {
        super(real);
    }
}
