package unnamed;

/** Stand-in for a Shape (a button's). */
public final class ButtonShape extends Bridged {
    ButtonShape(Object real) {
        super(real);
    }
}
