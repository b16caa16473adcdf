package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight under another name. */
public final class TextWeight extends Bridged {
    public static final TextWeight MEDIUM = new TextWeight(FontWeight.Companion.getMedium());

    TextWeight(Object real) {
        super(real);
    }

    public static final TextWeight bold = new TextWeight(FontWeight.Companion.getBold());
    public static final TextWeight semiBold = new TextWeight(FontWeight.Companion.getSemiBold());
}
