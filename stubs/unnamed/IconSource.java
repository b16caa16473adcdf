package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;

/** Stand-in for an icon getter (R8-merged holder): Icons.Filled.Refresh. */
public final class IconSource {
    private IconSource() {
    }

    public static VectorIcon refreshIcon() {
        return new VectorIcon(RefreshKt.getRefresh(Icons.Filled.INSTANCE));
    }
}
