package unnamed;

/** Stand-in for an R8-merged holder: flagIcon Icons.Filled.Flag, and militaryTechIcon, the cache of the built MilitaryTech icon. */
public final class FlagAndMilitaryTechIcons {
    public static ImageVectorRef militaryTechIcon;

    private FlagAndMilitaryTechIcons() {
    }

    public static ImageVectorRef flagIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.FlagKt.getFlag(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
