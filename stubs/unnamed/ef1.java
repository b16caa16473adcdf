package unnamed;

/** Stand-in for an ImageVector (an icon), raw R8 name. */
public class ef1 extends Bridged {
    ef1(Object real) {
        super(real);
    }
}
