package unnamed;

/** Stand-in for Compose's Color constants under another name: the black that material icon paths are filled with. */
public final class ColorConstants {
    public static final long ICON_COLOR = Bridge.argb(0xFF000000L);

    private ColorConstants() {
    }
}
