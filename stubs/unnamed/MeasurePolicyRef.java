package unnamed;

/** Stand-in for Compose's MeasurePolicy under another name. */
public final class MeasurePolicyRef extends Bridged {
    MeasurePolicyRef(Object real) {
        super(real);
    }
}
