package unnamed;

/** Stand-in for Compose's rowMeasurePolicy (raw R8 name). */
public final class xv2 {
    private xv2() {
    }

    public static yv2 a(Object horizontalArrangement, Object verticalAlignment, ComposerImpl composer, int changed) {
        return new yv2(RowLayout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed).real);
    }
}
