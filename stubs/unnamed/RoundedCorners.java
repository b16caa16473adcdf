package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's rounded shapes: a CircleShape, a(radius) RoundedCornerShape(radius). */
public final class RoundedCorners extends Bridged {
    public static final RoundedCorners a = new RoundedCorners(RoundedCornerShapeKt.getCircleShape());

    RoundedCorners(Object real) {
        super(real);
    }

    public static RoundedCorners a(float radius) {
        return new RoundedCorners(Bridge.roundedCorners(radius));
    }
}
