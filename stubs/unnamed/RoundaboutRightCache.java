package unnamed;

/** Stand-in for the lazily built icon of material icons' RoundaboutRight (the field the decompiled code fills). */
public final class RoundaboutRightCache {
    public static VectorIcon roundaboutRightIcon;

    private RoundaboutRightCache() {
    }
}
