package unnamed;

/** Stand-in for Compose's FontWeight under another name: bold. */
public final class FontWeight extends Bridged {
    public static final FontWeight bold = new FontWeight(androidx.compose.ui.text.font.FontWeight.Companion.getBold());

    FontWeight(Object real) {
        super(real);
    }
}
