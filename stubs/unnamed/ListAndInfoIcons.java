package unnamed;

/** Stand-in for icon getters: C List, x Info (Icons.Filled). */
public final class ListAndInfoIcons {
    private ListAndInfoIcons() {
    }

    /** Icons.Filled.List. */
    public static ImageVectorRef C() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.ListKt.getList(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Info. */
    public static ImageVectorRef x() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.InfoKt.getInfo(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
