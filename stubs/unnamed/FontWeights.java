package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight and its companion's weights (j Medium, k SemiBold, l Bold). */
public class FontWeights extends Bridged {
    public static final FontWeights l = new FontWeights(FontWeight.Companion.getBold());
    public static final FontWeights Bold = l;
    public static final FontWeights j = new FontWeights(FontWeight.Companion.getMedium());

    FontWeights(FontWeight real) {
        super(real);
    }

    public static final FontWeights semiBold = new FontWeights(FontWeight.Companion.getSemiBold());

    public static final FontWeights k = semiBold;

    public static final FontWeights title = semiBold;

    public static final FontWeights bold = l;
    public static final FontWeights extraBold = new FontWeights(FontWeight.Companion.getExtraBold());
}
