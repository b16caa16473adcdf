package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; ui2 extends them all). */
public class CompositionLocals extends ComposerNode {
    CompositionLocals(Object real) {
        super(real);
    }

    /** LocalContext (real; consume gives the Context). */
    public static final Object localContext = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext();
}
