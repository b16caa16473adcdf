package unnamed;

/** Stand-in for Compose's Color companion colours (packed: b Black, c White) and Color.copy(alpha). */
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
}
