package unnamed;

/** Stand-in for Compose's Row measure policy (R8-merged holder). */
public final class BoxHelper {
    private BoxHelper() {
    }

    public static MeasurePolicyRef rowMeasurePolicy(Object horizontalArrangement, Object verticalAlignment, ComposerImpl composer, int changed) {
        return new MeasurePolicyRef(RowLayout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed).real);
    }
}
