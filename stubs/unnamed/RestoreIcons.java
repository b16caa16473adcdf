package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an icon getter (R8-merged holder): restoreIcon Icons.Filled.Restore. */
public final class RestoreIcons {
    private RestoreIcons() {
    }

    public static VectorIcon restoreIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.RestoreKt.getRestore(Icons.Filled.INSTANCE));
    }
}
