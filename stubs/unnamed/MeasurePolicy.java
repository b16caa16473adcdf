package unnamed;

/** Stand-in for Compose's MeasurePolicy. */
public final class MeasurePolicy extends Bridged {
    MeasurePolicy(Object real) {
        super(real);
    }
}
