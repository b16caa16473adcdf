package unnamed;

/** Stand-in for Compose's ImageVector (an icon); VectorIcon and VectorImage extend it. */
public class ImageVector extends Bridged {
    ImageVector(Object real) {
        super(real);
    }
}
