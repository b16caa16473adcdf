package unnamed;

/** Stand-in for an icon getter: Icons.Filled.Navigation. */
public final class NavigationIcon {
    private NavigationIcon() {
    }

    /** Icons.Filled.Navigation. */
    public static ImageVectorRef navigationIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.NavigationKt.getNavigation(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
