package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an icon getter (R8-merged holder): infoIcon Icons.Filled.Info. */
public final class InfoIcons {
    private InfoIcons() {
    }

    public static VectorIcon infoIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.InfoKt.getInfo(Icons.Filled.INSTANCE));
    }
}
