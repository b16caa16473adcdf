package unnamed;

/** Stand-in for R8 outlines (merged holder): a prefixed number, the native canvas of a DrawScope. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    public static android.graphics.Canvas canvasOf(DrawScope scope) {
        return CanvasUtils.nativeCanvas(scope.getDrawContext().getCanvas());
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
