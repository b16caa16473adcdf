package unnamed;

/** Stand-in for Compose's columnMeasurePolicy (raw R8 name). */
public final class n40 {
    private n40() {
    }

    public static p40 a(Object verticalArrangement, Object horizontalAlignment, ComposerImpl composer, int changed) {
        return new p40(ColumnLayout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed).real);
    }
}
