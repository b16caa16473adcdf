package unnamed;

/** Stand-in for Compose's columnMeasurePolicy. */
public final class ColumnMeasurePolicyFactory {
    private ColumnMeasurePolicyFactory() {
    }

    public static ColumnMeasurePolicyRef columnMeasurePolicy(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        // changed still reaches ColumnLayout, but ColumnLayout passes 0 to Compose instead.
        return new ColumnMeasurePolicyRef(ColumnLayout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed).real);
    }
}
