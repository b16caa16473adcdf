package unnamed;

/** Stand-in for an icon getter: z Icons.Filled.Navigation. */
public final class NavigationIcon {
    private NavigationIcon() {
    }

    /** Icons.Filled.Navigation. */
    public static ImageVectorRef z() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.NavigationKt.getNavigation(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
