package unnamed;

/** Stand-in for Compose's Color companion (raw R8 name): b Black (packed). */
public final class a40 {
    public static final long b = Bridge.argb(0xFF000000L);

    private a40() {
    }
}
