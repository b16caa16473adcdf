package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/** Stand-in for Compose's CircleShape (R8-merged holder). */
public final class BackgroundShapes {
    public static final Shape p = new Shape(RoundedCornerShapeKt.getCircleShape());

    private BackgroundShapes() {
    }
}
