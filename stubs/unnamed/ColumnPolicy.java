package unnamed;

/** Stand-in for Compose's MeasurePolicy (as the decompiled files name a layout's policy). */
public final class ColumnPolicy extends Bridged {
    ColumnPolicy(Object real) {
        super(real);
    }
}
