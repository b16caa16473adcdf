package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight and its companion's weights (Medium, semiBold, Bold and their other names). */
public class FontWeights extends Bridged {
    public static final FontWeights Bold = new FontWeights(FontWeight.Companion.getBold());
    public static final FontWeights Medium = new FontWeights(FontWeight.Companion.getMedium());

    FontWeights(FontWeight real) {
        super(real);
    }

    public static final FontWeights semiBold = new FontWeights(FontWeight.Companion.getSemiBold());

    public static final FontWeights title = semiBold;

    public static final FontWeights bold = Bold;
    public static final FontWeights extraBold = new FontWeights(FontWeight.Companion.getExtraBold());
}
