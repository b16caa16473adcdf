package unnamed;

/** Stand-in for Compose's Alignment.Horizontal. */
public final class HorizontalAlignmentRef extends Bridged {
    HorizontalAlignmentRef(Object real) {
        super(real);
    }
}
