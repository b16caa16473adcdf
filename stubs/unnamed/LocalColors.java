package unnamed;

/** Stand-in for material3's LocalColorScheme under another name. */
public final class LocalColors {
    public static final CompositionLocalKey current = ThemeLocals.COLORS;

    private LocalColors() {
    }
}
