package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.StopKt;

/** Stand-in for an icon getter (R8-merged holder): Icons.Filled.Stop. */
public final class MaterialColors {
    private MaterialColors() {
    }

    public static IconImage stopIcon() {
        return new IconImage(StopKt.getStop(Icons.Filled.INSTANCE));
    }
}
