package unnamed;

/** Stand-in for an R8 outline of a string concatenation (raw R8 name). */
public final class y93 {
    private y93() {
    }

    public static String l(String a, String b, String c) {
        return a + b + c;
    }
}
