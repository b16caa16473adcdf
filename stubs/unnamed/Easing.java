package unnamed;

/** Stand-in for Compose's Easing. */
public final class Easing extends Bridged {
    Easing(Object real) {
        super(real);
    }
}
