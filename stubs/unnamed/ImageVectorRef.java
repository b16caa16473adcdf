package unnamed;

/** Stand-in for an ImageVector (an icon). */
public class ImageVectorRef extends Bridged {
    ImageVectorRef(Object real) {
        super(real);
    }
}
