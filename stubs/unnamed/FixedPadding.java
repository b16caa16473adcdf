package unnamed;

/** Stand-in for Compose's PaddingValues. */
public final class FixedPadding extends Bridged {
    FixedPadding(Object real) {
        super(real);
    }
}
