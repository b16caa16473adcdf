package unnamed;

/** Stand-in for Compose's MeasurePolicy. */
public class MeasurePolicy extends Bridged {
    MeasurePolicy(Object real) {
        super(real);
    }
}
