package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class ComposerNode extends Bridged {
    ComposerNode(Object real) {
        super(real);
    }
}
