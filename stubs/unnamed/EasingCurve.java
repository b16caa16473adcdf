package unnamed;

/** Stand-in for Compose's Easing under another name. */
public final class EasingCurve extends Bridged {
    EasingCurve(Object real) {
        super(real);
    }
}
