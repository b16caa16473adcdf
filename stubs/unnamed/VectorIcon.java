package unnamed;

/** Stand-in for an ImageVector (an icon). */
public class VectorIcon extends Bridged {
    VectorIcon(Object real) {
        super(real);
    }
}
