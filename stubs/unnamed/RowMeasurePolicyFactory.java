package unnamed;

/** Stand-in for Compose's rowMeasurePolicy. */
public final class RowMeasurePolicyFactory {
    private RowMeasurePolicyFactory() {
    }

    public static RowMeasurePolicyRef rowMeasurePolicy(Object horizontalArrangement, Object verticalAlignment, ComposerImpl composer, int changed) {
        return new RowMeasurePolicyRef(RowLayout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed).real);
    }
}
