package unnamed;

/** Stand-in for material3 Icon(imageVector, contentDescription, modifier, tint) under another name (see Icon). */
public final class IconComposable {
    private IconComposable() {
    }

    public static void icon(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Icon.icon(icon, description, modifier, tint, composer, changed, defaults);
    }
}
