package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StopKt;

/** Stand-in for an icon getter (R8-merged holder): E Icons.Filled.Stop. */
public final class MaterialColors {
    private MaterialColors() {
    }

    public static ColorScheme E() {
        return new ColorScheme(StopKt.getStop(Icons.Filled.INSTANCE));
    }
}
