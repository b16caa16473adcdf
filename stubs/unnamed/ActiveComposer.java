package unnamed;

/**
 * Stand-in for Compose's ComposerImpl under another name, and the class of every stand-in composer:
 * it extends all the other names, so each cast the decompiled code makes holds.
 */
public final class ActiveComposer extends ComposerImplRef {
    private ActiveComposer(androidx.compose.runtime.Composer real) {
        super(real);
    }

    /** A stand-in for the real composer (the one a Kotlin caller gets from currentComposer). */
    public static ActiveComposer of(androidx.compose.runtime.Composer real) {
        return new ActiveComposer(real);
    }
}
