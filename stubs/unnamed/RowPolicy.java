package unnamed;

/** Stand-in for a Row's measure policy under another name. */
public final class RowPolicy extends RowMeasurePolicy {
    RowPolicy(Object real) {
        super(real);
    }
}
