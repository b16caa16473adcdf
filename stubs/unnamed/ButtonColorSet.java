package unnamed;

/** Stand-in for material3 ButtonColors. */
public final class ButtonColorSet extends Bridged {
    ButtonColorSet(Object real) {
        super(real);
    }
}
