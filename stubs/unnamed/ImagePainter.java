package unnamed;

/** Stand-in for Compose's Painter under another name (painterResource's). */
public final class ImagePainter extends Bridged {
    ImagePainter(Object real) {
        super(real);
    }
}
