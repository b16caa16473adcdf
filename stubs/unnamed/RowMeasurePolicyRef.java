package unnamed;

/** Stand-in for a Row's MeasurePolicy. */
public final class RowMeasurePolicyRef extends MeasurePolicy {
    RowMeasurePolicyRef(Object real) {
        super(real);
    }
}
