/*
 * Wraps the real ArrowUpward icon.
 */
package unnamed;

/** Stand-in for an icon getter: Icons.Filled.ArrowUpward. */
public final class DefaultIcons {
    private DefaultIcons() {
    }

    public static VectorIcon arrowUpIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.ArrowUpwardKt.getArrowUpward(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
