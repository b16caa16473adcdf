package unnamed;

/** Stand-in for Composer.Companion.Empty (see ComposerEmptyKey). */
public final class ComposerEmptyRef {
    public static final EmptyMarker EMPTY = ComposerEmptyKey.EMPTY;

    private ComposerEmptyRef() {
    }
}
