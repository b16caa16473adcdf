package unnamed;

/** Stand-in for Compose's MeasurePolicy (as the decompiled files name a layout's policy). */
public final class RowAlignment extends MeasurePolicy {
    RowAlignment(Object real) {
        super(real);
    }
}
