package unnamed;

/** Stand-in for LocalContext (raw R8 name): b, consumed with the stand-in composer's k. */
public final class od {
    public static final Object b = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext();

    private od() {
    }
}
