package unnamed;

/** Stand-in for material3 Icon(imageVector, contentDescription, modifier, tint). */
public final class IconView {
    private IconView() {
    }

    public static void icon(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Icon.icon(icon, description, modifier, tint, composer, changed, defaults);
    }
}
