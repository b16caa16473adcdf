package unnamed;

/** Stand-in for Compose's Alignment.Horizontal (raw R8 name). */
public final class es extends Bridged {
    es(Object real) {
        super(real);
    }
}
