package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an icon getter (R8-merged holder): micIcon Icons.Filled.Mic. */
public final class MicIcons {
    private MicIcons() {
    }

    public static VectorIcon micIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.MicKt.getMic(Icons.Filled.INSTANCE));
    }
}
