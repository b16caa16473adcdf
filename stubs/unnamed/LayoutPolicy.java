package unnamed;

/** Stand-in for Compose's MeasurePolicy (as the decompiled files name a layout's policy). */
public final class LayoutPolicy extends Bridged {
    LayoutPolicy(Object real) {
        super(real);
    }
}
