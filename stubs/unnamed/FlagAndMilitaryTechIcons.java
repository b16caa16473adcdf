package unnamed;

/** Stand-in for an R8-merged holder: O Icons.Filled.Flag, and h the cache of the built MilitaryTech icon. */
public final class FlagAndMilitaryTechIcons {
    public static ImageVectorRef h;

    private FlagAndMilitaryTechIcons() {
    }

    public static ImageVectorRef O() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.FlagKt.getFlag(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
