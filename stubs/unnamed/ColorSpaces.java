package unnamed;

/** Stand-in for Compose's ColorSpaces. */
public final class ColorSpaces {
    public static final Object Srgb = androidx.compose.ui.graphics.colorspace.ColorSpaces.INSTANCE.getSrgb();

    private ColorSpaces() {
    }
}
