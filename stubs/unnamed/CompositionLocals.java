package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; ui2 extends them all). */
public class CompositionLocals extends ComposerNode {
    CompositionLocals(Object real) {
        super(real);
    }
}
