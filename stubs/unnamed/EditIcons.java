package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: Icons.Filled.Edit. */
public final class EditIcons {
    private EditIcons() {
    }

    public static VectorIcon edit() {
        return new VectorIcon(androidx.compose.material.icons.filled.EditKt.getEdit(Icons.Filled.INSTANCE));
    }
}
