package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;

/** Stand-in for Compose's RectangleShape. */
public final class BasicShapes {
    public static final ShapeSpec RECTANGLE = new ShapeSpec(RectangleShapeKt.getRectangleShape());

    private BasicShapes() {
    }
}
