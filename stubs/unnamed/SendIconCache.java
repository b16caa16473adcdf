package unnamed;

/** Stand-in for the lazily built icon cache of material icons' Send (the field the decompiled code fills). */
public final class SendIconCache {
    public static VectorImage sendIcon;

    private SendIconCache() {
    }
}
