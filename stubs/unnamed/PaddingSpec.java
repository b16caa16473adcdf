package unnamed;

/** Stand-in for Compose's PaddingValues as a Scaffold hands it to its content. */
public final class PaddingSpec extends Bridged {
    PaddingSpec(Object real) {
        super(real);
    }
}
