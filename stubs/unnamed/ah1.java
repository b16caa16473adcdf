package unnamed;

/** Stand-in for Kotlin's require failure (raw R8 name). */
public final class ah1 {
    private ah1() {
    }

    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
