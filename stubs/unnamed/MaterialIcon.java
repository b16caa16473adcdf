package unnamed;

/** Stand-in for material3 Icon (see Icon). */
public final class MaterialIcon {
    private MaterialIcon() {
    }

    public static void icon(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Icon.icon(icon, description, modifier, tint, composer, changed, defaults);
    }
}
