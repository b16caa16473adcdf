package unnamed;

/** Stand-in for Compose's Int.sp: a TextUnit as its packed Long. */
public final class TextUnitHelper {
    private TextUnitHelper() {
    }

    public static long j(int value) {
        return Bridge.sp(value);
    }

    public static long sp(int value) {
        return Bridge.sp(value);
    }
}
