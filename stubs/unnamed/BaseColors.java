package unnamed;

/** Stand-in for Compose's Color companion colours (packed). */
public final class BaseColors {
    public static final long WHITE = Bridge.argb(0xFFFFFFFFL);

    private BaseColors() {
    }
}
