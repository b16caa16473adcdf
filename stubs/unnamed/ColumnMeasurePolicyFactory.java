package unnamed;

/** Stand-in for Compose's columnMeasurePolicy. */
public final class ColumnMeasurePolicyFactory {
    private ColumnMeasurePolicyFactory() {
    }

    public static ColumnMeasurePolicyRef a(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        return new ColumnMeasurePolicyRef(ColumnLayout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed).real);
    }
}
