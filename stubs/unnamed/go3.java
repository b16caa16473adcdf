package unnamed;

/** Stand-in for kotlin.Unit (raw R8 name). */
public final class go3 {
    public static final go3 a = new go3();

    private go3() {
    }
}
