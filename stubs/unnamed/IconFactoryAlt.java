package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EditKt;

/** Stand-in for an icon getter (R8-merged holder): Icons.Filled.Edit. */
public final class IconFactoryAlt {
    private IconFactoryAlt() {
    }

    public static VectorIcon editIcon() {
        return new VectorIcon(EditKt.getEdit(Icons.Filled.INSTANCE));
    }
}
