package unnamed;

/** Stand-in for Compose's Arrangement.Vertical. */
public final class VerticalArrangement extends Bridged {
    VerticalArrangement(Object real) {
        super(real);
    }
}
