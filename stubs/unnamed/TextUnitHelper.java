package unnamed;

/** Stand-in for Compose's Int.sp: a TextUnit as its packed Long. */
public final class TextUnitHelper {
    private TextUnitHelper() {
    }

    public static long sp(int value) {
        return Bridge.sp(value);
    }

    /** TextUnit(value, type) packed: the type (1L shl 32 for sp) over the value's bits. */
    public static long textUnitOf(float value, long type) {
        return type | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL);
    }
}
