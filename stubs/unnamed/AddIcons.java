package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: Icons.Filled.Add. */
public final class AddIcons {
    private AddIcons() {
    }

    public static VectorIcon add() {
        return new VectorIcon(androidx.compose.material.icons.filled.AddKt.getAdd(Icons.Filled.INSTANCE));
    }
}
