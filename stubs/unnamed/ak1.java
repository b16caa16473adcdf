package unnamed;

/** Stand-in for an icon getter (raw R8 name): z Icons.Filled.Navigation. */
public final class ak1 {
    private ak1() {
    }

    /** Icons.Filled.Navigation. */
    public static ef1 z() {
        return new ef1(androidx.compose.material.icons.filled.NavigationKt.getNavigation(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
