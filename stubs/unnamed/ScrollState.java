package unnamed;

/** Stand-in for Compose's ScrollState. */
public final class ScrollState extends Bridged {
    ScrollState(Object real) {
        super(real);
    }
}
