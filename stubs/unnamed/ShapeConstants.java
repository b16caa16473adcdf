package unnamed;

import androidx.compose.ui.graphics.RectangleShapeKt;

/** Stand-in for Compose's RectangleShape. */
public final class ShapeConstants extends Bridged {
    public static final ShapeConstants DEFAULT_SHAPE = new ShapeConstants(RectangleShapeKt.getRectangleShape());

    ShapeConstants(Object real) {
        super(real);
    }
}
