package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an icon getter (R8-merged holder): watchIcon Icons.Filled.Watch. */
public final class WatchIcons {
    private WatchIcons() {
    }

    public static VectorIcon watchIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.WatchKt.getWatch(Icons.Filled.INSTANCE));
    }
}
