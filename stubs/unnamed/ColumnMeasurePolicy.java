package unnamed;

/** Stand-in for Compose's MeasurePolicy (as the decompiled files name a layout's policy). */
public final class ColumnMeasurePolicy extends Bridged {
    ColumnMeasurePolicy(Object real) {
        super(real);
    }
}
