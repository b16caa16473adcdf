package unnamed;

/** Stand-in for an ImageVector (an icon) under another name. */
public class VectorImage extends VectorIcon {
    VectorImage(Object real) {
        super(real);
    }
}
