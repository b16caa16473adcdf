package unnamed;

/** Stand-in for Compose's MeasurePolicy of a Row. */
public class RowMeasurePolicy extends Bridged {
    RowMeasurePolicy(Object real) {
        super(real);
    }
}
