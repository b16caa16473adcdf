package unnamed;

/** Stand-in for Compose's Color(0xAARRGGBB): the packed colour. */
public final class ColorFactory {
    private ColorFactory() {
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }

    public static long fromArgb(long argb) {
        return Bridge.argb(argb);
    }
}
