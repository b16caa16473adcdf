package unnamed;

/** Stand-in for an ImageVector (an icon) under another name. */
public class IconVector extends Bridged {
    IconVector(Object real) {
        super(real);
    }
}
