package unnamed;

/** Stand-in for Compose's FontFamily. */
public final class FontFamilyValue extends Bridged {
    FontFamilyValue(Object real) {
        super(real);
    }
}
