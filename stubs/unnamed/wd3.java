package unnamed;

/** Stand-in for Compose's Int.sp (raw R8 name): a TextUnit as its packed Long. */
public final class wd3 {
    private wd3() {
    }

    public static long j(int value) {
        return Bridge.sp(value);
    }
}
