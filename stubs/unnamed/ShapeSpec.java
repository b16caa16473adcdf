package unnamed;

/** Stand-in for Compose's Shape under another name. */
public class ShapeSpec extends Bridged {
    ShapeSpec(Object real) {
        super(real);
    }
}
