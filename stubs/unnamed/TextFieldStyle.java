package unnamed;

/** Stand-in for Compose's KeyboardOptions(keyboardType = ...) with its defaults mask (the other options keep theirs). */
public final class TextFieldStyle extends Bridged {
    public TextFieldStyle(int keyboardType, int defaults) {
        super(EnergyCardBridge.keyboardOptions(keyboardType));
    }
}
