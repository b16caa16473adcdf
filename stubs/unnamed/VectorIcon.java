package unnamed;

/** Stand-in for an ImageVector (an icon). */
public class VectorIcon extends ImageVector {
    VectorIcon(Object real) {
        super(real);
    }
}
