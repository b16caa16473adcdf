package unnamed;

/** Stand-in for material3's ColorScheme (what MaterialTheme.colorScheme holds). */
public final class ThemeColors extends Bridged {
    ThemeColors(Object real) {
        super(real);
    }
}
