package unnamed;

/** Stand-in for Compose's MeasurePolicy of a Box. */
public final class BoxMeasurePolicy extends MeasurePolicy {
    BoxMeasurePolicy(Object real) {
        super(real);
    }
}
