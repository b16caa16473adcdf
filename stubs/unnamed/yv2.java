package unnamed;

/** Stand-in for a Row's MeasurePolicy (raw R8 name). */
public final class yv2 extends MeasurePolicy {
    yv2(Object real) {
        super(real);
    }
}
