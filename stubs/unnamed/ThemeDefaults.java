package unnamed;

/** Stand-in for material3's ButtonDefaults: buttonColors(containerColor, contentColor) with its defaults mask. */
public final class ThemeDefaults extends ButtonDefaultsHolder {
    public static final ThemeDefaults INSTANCE = new ThemeDefaults();

    private ThemeDefaults() {
    }

    /** Bit 1 of defaults: no content colour given (the theme's). */
    public static Object buttonColors(long container, long content, ComposerImpl composer, int defaults) {
        Object colors = Bridge.buttonColors(container, (defaults & 2) != 0 ? Bridge.getUnspecifiedColor() : content, composer.real, 0);
        composer.sync();
        return colors;
    }
}
