package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight companion: Medium (as FontWeights.Medium). */
public final class FontWeightCompanion extends Bridged {
    public static final FontWeightCompanion Medium = new FontWeightCompanion(FontWeight.Companion.getMedium());

    FontWeightCompanion(Object real) {
        super(real);
    }
}
