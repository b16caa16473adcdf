package unnamed;

/** Stand-in for icon getters: Icons.Filled List and Info. */
public final class ListAndInfoIcons {
    private ListAndInfoIcons() {
    }

    /** Icons.Filled.List. */
    public static ImageVectorRef listIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.ListKt.getList(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Info. */
    public static ImageVectorRef infoIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.InfoKt.getInfo(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
