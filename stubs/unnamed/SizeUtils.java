package unnamed;

/** Stand-in for Compose's Size.minDimension (a Size as its packed Long). */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static float minDimension(long size) {
        return Bridge.minDimension(size);
    }
}
