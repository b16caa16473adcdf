package unnamed;

/** Stand-in for Compose's Alignment.Vertical. */
public final class VerticalAlignmentRef extends Bridged {
    VerticalAlignmentRef(Object real) {
        super(real);
    }
}
