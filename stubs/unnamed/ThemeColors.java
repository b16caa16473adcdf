package unnamed;

/** Stand-in for material3's ColorScheme (what MaterialTheme.colorScheme holds): b its onPrimary (packed). */
public final class ThemeColors extends Bridged {
    public final long b;

    ThemeColors(Object real) {
        super(real);
        b = Bridge.onPrimary((androidx.compose.material3.ColorScheme) real);
    }
}
