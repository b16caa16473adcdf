package unnamed;

/** Stand-in for Compose's Canvas.nativeCanvas. */
public final class CanvasAdapter {
    private CanvasAdapter() {
    }

    public static android.graphics.Canvas nativeCanvas(androidx.compose.ui.graphics.Canvas canvas) {
        return CanvasUtils.nativeCanvas(canvas);
    }
}
