package unnamed;

/** Stand-in for LocalContext, consumed with the stand-in composer's consume. */
public final class LocalContextRef {
    public static final Object LocalContext = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext();

    private LocalContextRef() {
    }
}
