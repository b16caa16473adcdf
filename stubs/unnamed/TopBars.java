package unnamed;

/** Stand-in for material3 TopAppBar(title, navigationIcon, colors); the other arguments stay at their defaults. */
public final class TopBars {
    private TopBars() {
    }

    @SuppressWarnings("unchecked")
    public static void topAppBar(Object title, ModifierChain modifier, Object navigationIcon, Object actions, float expandedHeight,
            Object windowInsets, Object colors, ComposerImpl composer, int changed, int defaults) {
        Bridge.topAppBar((kotlin.jvm.functions.Function2) Bridged.unwrap(title), (kotlin.jvm.functions.Function2) Bridged.unwrap(navigationIcon),
                Bridged.unwrap(colors), composer.real, 0);
        composer.sync();
    }
}
