package unnamed;

/** Stand-in for Compose's Alignment under another name (a Box's content alignment). */
public final class BoxAlignment extends AlignmentSpec {
    BoxAlignment(Object real) {
        super(real);
    }
}
