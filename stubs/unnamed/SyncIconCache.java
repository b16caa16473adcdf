package unnamed;

/** Stand-in for the lazily built icon cache of material icons' Sync (the field the decompiled code fills). */
public final class SyncIconCache {
    public static VectorIcon sync;

    private SyncIconCache() {
    }
}
