package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight constants under another name: the weight of emphasised labels. */
public final class FontDefaults {
    public static final TextWeight EMPHASIS = new TextWeight(FontWeight.Companion.getSemiBold());

    private FontDefaults() {
    }
}
