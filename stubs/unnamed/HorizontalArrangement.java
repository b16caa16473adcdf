package unnamed;

/** Stand-in for Compose's Arrangement.Horizontal. */
public final class HorizontalArrangement extends Bridged {
    HorizontalArrangement(Object real) {
        super(real);
    }
}
