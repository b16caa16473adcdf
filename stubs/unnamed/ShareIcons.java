package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ShareKt;

/** Stand-in for the icon getter Icons.Filled.Share. */
public final class ShareIcons {
    private ShareIcons() {
    }

    public static VectorImage getShare() {
        return new VectorImage(ShareKt.getShare(Icons.Filled.INSTANCE));
    }
}
