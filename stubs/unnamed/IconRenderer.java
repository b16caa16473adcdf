package unnamed;

/** Stand-in for material3 Icon(imageVector, contentDescription, modifier, tint) under another name. */
public final class IconRenderer {
    private IconRenderer() {
    }

    public static void render(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Icon.icon(icon, description, modifier, tint, composer, changed, defaults);
    }
}
