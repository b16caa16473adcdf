package unnamed;

/** Stand-in for R8 outlines (merged holder): a DrawScope's native canvas, texts around a number. */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static android.graphics.Canvas nativeCanvas(DrawScope scope) {
        return StringConcat.canvasOf(scope);
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
