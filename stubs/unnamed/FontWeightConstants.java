package unnamed;

/** Stand-in for Compose's FontWeight companion under another name. */
public final class FontWeightConstants {
    public static final FontWeights BOLD = FontWeights.Bold;

    private FontWeightConstants() {
    }
}
