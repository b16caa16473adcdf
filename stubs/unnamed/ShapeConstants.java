package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;

/** Stand-in for Compose's RectangleShape. */
public final class ShapeConstants extends Bridged {
    public static final ShapeConstants DEFAULT_SHAPE = new ShapeConstants(RectangleShapeKt.getRectangleShape());

    ShapeConstants(Object real) {
        super(real);
    }

    public static final ShapeConstants rectangle = DEFAULT_SHAPE;

    public static final ShapeConstants RECTANGLE = DEFAULT_SHAPE;
}
