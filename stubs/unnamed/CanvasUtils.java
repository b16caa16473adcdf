package unnamed;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;

/** Stand-in for Compose's Canvas.nativeCanvas. */
public final class CanvasUtils {
    private CanvasUtils() {
    }

    public static android.graphics.Canvas nativeCanvas(androidx.compose.ui.graphics.Canvas canvas) {
        return AndroidCanvas_androidKt.getNativeCanvas(canvas);
    }
}
