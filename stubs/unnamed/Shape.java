package unnamed;

/** Stand-in for Compose's Shape. */
public class Shape extends Bridged {
    Shape(Object real) {
        super(real);
    }
}
