package unnamed;

/** Stand-in for Compose's Color(0xAARRGGBB) (R8-merged holder): the packed colour. */
public final class DividerHelper {
    private DividerHelper() {
    }

    public static long e(long argb) {
        return Bridge.argb(argb);
    }
}
