package unnamed;

/** Stand-in for Compose's Color companion: Black (packed). */
public final class ColorCompanion {
    public static final long Black = Bridge.argb(0xFF000000L);

    private ColorCompanion() {
    }
}
