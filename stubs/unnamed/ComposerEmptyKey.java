package unnamed;

/** Stand-in for Composer.Companion.Empty: what a stand-in composer's rememberedValue gives for an empty slot. */
public final class ComposerEmptyKey {
    public static final EmptyMarker EMPTY = new EmptyMarker();
    public static final EmptyMarker empty = EMPTY;

    private ComposerEmptyKey() {
    }
}
