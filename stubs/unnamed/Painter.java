package unnamed;

/** Stand-in for Compose's Painter. */
public final class Painter extends Bridged {
    Painter(Object real) {
        super(real);
    }
}
