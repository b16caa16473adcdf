package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;

/** Stand-in for an icon getter (R8-merged holder): r Icons.Filled.Refresh. */
public final class IconSource {
    private IconSource() {
    }

    public static VectorIcon r() {
        return new VectorIcon(RefreshKt.getRefresh(Icons.Filled.INSTANCE));
    }
}
