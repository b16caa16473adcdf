package unnamed;

/** Stand-in for Compose's Color companion colours (packed: b and accent Black, c and neutral White), Color.copy(alpha) and channels. */
public final class ColorAlphaUtils {
    public static final long b = Bridge.argb(0xFF000000L);
    public static final long c = Bridge.argb(0xFFFFFFFFL);

    private ColorAlphaUtils() {
    }

    public static long c(float alpha, long color) {
        return Bridge.withAlpha(color, alpha);
    }

    public static final long WHITE = c;

    public static long withAlpha(float alpha, long color) {
        return Bridge.withAlpha(color, alpha);
    }

    public static final long UNSPECIFIED = Bridge.getUnspecifiedColor();

    public static final long neutral = c;
    public static final long accent = b;

    public static float red(long color) {
        return Bridge.red(color);
    }

    public static float green(long color) {
        return Bridge.green(color);
    }

    public static float blue(long color) {
        return Bridge.blue(color);
    }

    public static float alpha(long color) {
        return Bridge.alpha(color);
    }

    public static final long BLACK = b;

    public static boolean colorEquals(long a, long b) {
        return a == b;
    }

    public static final long Unspecified = UNSPECIFIED;
    public static final long white = c;

    public static final long Black = b;

    public static final long black = b;
}
