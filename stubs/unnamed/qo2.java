package unnamed;

/** Stand-in for Compose's Color(0xAARRGGBB) (raw R8 name): the packed colour. */
public final class qo2 {
    private qo2() {
    }

    public static long e(long argb) {
        return Bridge.argb(argb);
    }
}
