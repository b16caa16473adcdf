package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: Icons.Filled.Remove. */
public final class RemoveIcons {
    private RemoveIcons() {
    }

    public static VectorIcon remove() {
        return new VectorIcon(androidx.compose.material.icons.filled.RemoveKt.getRemove(Icons.Filled.INSTANCE));
    }
}
