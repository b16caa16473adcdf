package unnamed;

/** Stand-in for material3 ButtonDefaults. */
public final class ButtonDefaultsInstance extends Bridged {
    ButtonDefaultsInstance(Object real) {
        super(real);
    }
}
