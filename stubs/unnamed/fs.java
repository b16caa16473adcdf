package unnamed;

/** Stand-in for Compose's Alignment.Vertical (raw R8 name). */
public final class fs extends Bridged {
    fs(Object real) {
        super(real);
    }
}
