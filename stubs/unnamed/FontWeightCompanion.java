package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight companion: j Medium (as FontWeights.j). */
public final class FontWeightCompanion extends Bridged {
    public static final FontWeightCompanion j = new FontWeightCompanion(FontWeight.Companion.getMedium());

    FontWeightCompanion(Object real) {
        super(real);
    }
}
