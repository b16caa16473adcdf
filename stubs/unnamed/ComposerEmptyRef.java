package unnamed;

/** Stand-in for Composer.Companion.Empty (see ComposerEmptyKey). */
public final class ComposerEmptyRef {
    public static final EmptyMarker a = ComposerEmptyKey.a;

    private ComposerEmptyRef() {
    }
}
