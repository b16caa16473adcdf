package unnamed;

/** Stand-in for Compose's Alignment.Vertical. */
public class VerticalAlignment extends Bridged {
    VerticalAlignment(Object real) {
        super(real);
    }
}
