package unnamed;

/** Stand-in for Compose's Color companion: b Black (packed). */
public final class ColorCompanion {
    public static final long b = Bridge.argb(0xFF000000L);

    private ColorCompanion() {
    }
}
