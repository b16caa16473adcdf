package unnamed;

import com.eltatec.app.ui.theme.TokensKt;

/** Stand-in for R8 outlines (merged holder): colours chosen inside a replace group (accentColor, mutedTextColor), dial geometry, a spaced label, a vector path's end. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static long accentColor(ComposerImpl composer, int key, boolean unused) {
        composer.startReplaceGroup(key);
        composer.end(false);
        return TokensKt.getAccent();
    }

    public static long mutedTextColor(ComposerImpl composer, int key, ComposerImpl same, int changed, boolean unused) {
        composer.startReplaceGroup(key);
        long color = TokensKt.getTextMuted(composer, changed);
        composer.end(false);
        return color;
    }

    /** value / max, scaled to sweep from start (a dial angle in degrees). */
    public static float mapRange(float value, float max, float sweep, float start) {
        return value / max * sweep + start;
    }

    /** The y of the point at angle (radians) on a circle of the given radius around centerY. */
    public static double circleY(double angle, double radius, double centerY) {
        return Math.sin(angle) * radius + centerY;
    }

    /** The baseline that centres paint's text vertically on centerY. */
    public static float textBaseline(float descent, float half, float centerY, android.graphics.Paint paint) {
        return centerY - (paint.ascent() + descent) / half;
    }

    public static String spacedLabel(ModifierChain modifier, float height, ComposerImpl composer, com.eltatec.app.data.AppSettings settings, String key) {
        return SpacedLabels.spacedLabel(modifier, height, composer, settings, key);
    }

    /** The end of a vector path: lineTo(x1, y1), lineTo(x2, y2), close. */
    public static void finishPath(PathBuilder path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    /** Ends the three nodes opened last. */
    public static void endContainers(ComposerImpl composer, boolean first, boolean second, boolean third) {
        composer.end(first);
        composer.end(second);
        composer.end(third);
    }
}
