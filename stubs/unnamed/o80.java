package unnamed;

/** Stand-in for Composer.Companion.Empty (raw R8 name; see ComposerEmptyKey). */
public final class o80 {
    public static final EmptyMarker a = ComposerEmptyKey.a;

    private o80() {
    }
}
