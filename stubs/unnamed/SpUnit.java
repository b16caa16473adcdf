package unnamed;

/** Stand-in for Compose's Int.sp: a TextUnit as its packed Long. */
public final class SpUnit {
    private SpUnit() {
    }

    public static long sp(int value) {
        return Bridge.sp(value);
    }
}
