package unnamed;

/** Stand-in for an R8 outline: the baseline that centres a paint's text on centerY. */
public final class TextLayoutMath {
    private TextLayoutMath() {
    }

    public static float centeredBaseline(float descent, float half, float centerY, android.graphics.Paint paint) {
        return StringFormatter.textBaseline(descent, half, centerY, paint);
    }
}
