package unnamed;

/** Stand-in for a Column's MeasurePolicy (raw R8 name). */
public final class p40 extends MeasurePolicy {
    p40(Object real) {
        super(real);
    }
}
