package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SosKt;

/** Stand-in for an icon getter (R8-merged holder): Icons.Filled.Sos. */
public final class DialogIcons {
    private DialogIcons() {
    }

    public static VectorIcon sosIcon() {
        return new VectorIcon(SosKt.getSos(Icons.Filled.INSTANCE));
    }
}
