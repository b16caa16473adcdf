package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: Icons.Filled.Map. */
public final class MapIcons {
    private MapIcons() {
    }

    public static VectorIcon map() {
        return new VectorIcon(androidx.compose.material.icons.filled.MapKt.getMap(Icons.Filled.INSTANCE));
    }
}
