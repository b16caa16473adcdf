package unnamed;

import androidx.compose.material3.AssistChipDefaults;
import androidx.compose.material3.ColorScheme;

/** Stand-in for AssistChipDefaults' colours of a colour scheme. */
public final class ChipColorDefaults {
    private ChipColorDefaults() {
    }

    public static ChipColorSet fromTheme(ThemeColors theme) {
        return new ChipColorSet(AssistChipDefaults.INSTANCE.getDefaultAssistChipColors$material3((ColorScheme) theme.real));
    }
}
