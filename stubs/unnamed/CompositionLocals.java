package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class CompositionLocals extends ComposerNode {
    CompositionLocals(Object real) {
        super(real);
    }

    /** LocalContext (real; consume gives the Context). */
    public static final Object localContext = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext();

    public static final Object LOCAL_CONTEXT = localContext;
}
