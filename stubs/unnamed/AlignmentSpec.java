package unnamed;

/** Stand-in for Compose's Alignment (two-dimensional). */
public class AlignmentSpec extends Bridged {
    AlignmentSpec(Object real) {
        super(real);
    }
}
