package unnamed;

/** Stand-in for Compose's Color(0xAARRGGBB): the packed colour. */
public final class ColorArgb {
    private ColorArgb() {
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }
}
