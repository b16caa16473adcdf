package unnamed;

/** Stand-in for material3 Icon (raw R8 name; see Icon). */
public final class te1 {
    private te1() {
    }

    public static void a(Object icon, String description, ModifierChain modifier, long tint, ComposerImpl composer, int changed, int defaults) {
        Icon.a(icon, description, modifier, tint, composer, changed, defaults);
    }
}
