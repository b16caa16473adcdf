package unnamed;

/** Stand-in for Compose's Color companion colours (packed: Black and its other names, White and its other names), Color.copy(alpha) and channels. */
public final class ColorAlphaUtils {
    public static final long Black = Bridge.argb(0xFF000000L);
    public static final long White = Bridge.argb(0xFFFFFFFFL);

    private ColorAlphaUtils() {
    }

    public static long withAlpha(float alpha, long color) {
        return Bridge.withAlpha(color, alpha);
    }

    public static final long WHITE = White;

    public static final long UNSPECIFIED = Bridge.getUnspecifiedColor();

    public static final long neutral = White;
    public static final long accent = Black;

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

    public static final long BLACK = Black;

    public static boolean colorEquals(long a, long b) {
        return a == b;
    }

    public static final long Unspecified = UNSPECIFIED;
    public static final long white = White;

    public static final long black = Black;
}
