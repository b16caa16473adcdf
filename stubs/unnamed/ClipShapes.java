package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's CircleShape (R8-merged holder). */
public final class ClipShapes {
    public static final Shape CircleShape = new Shape(RoundedCornerShapeKt.getCircleShape());

    private ClipShapes() {
    }
}
