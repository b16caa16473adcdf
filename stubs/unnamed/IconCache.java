package unnamed;

/** Stand-in for the lazily built icon cache of material icons' Clear (the field the decompiled code fills). */
public final class IconCache {
    public static ImageVector clear;

    private IconCache() {
    }
}
