package unnamed;

/** Stand-in for a Column's MeasurePolicy. */
public final class ColumnMeasurePolicyRef extends MeasurePolicy {
    ColumnMeasurePolicyRef(Object real) {
        super(real);
    }
}
