package unnamed;

/** Stand-in for material3's ColorScheme (what MaterialTheme.colorScheme holds): its onPrimary and surface colours (packed). */
public final class ThemeColors extends Bridged {
    public final long onPrimary;

    ThemeColors(Object real) {
        super(real);
        onPrimary = Bridge.onPrimary((androidx.compose.material3.ColorScheme) real);
    }

    public final long surfaceColor = EnergyCardBridge.surfaceColor((androidx.compose.material3.ColorScheme) real);
}
