package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: Icons.Filled.Check. */
public final class CheckIcons {
    private CheckIcons() {
    }

    public static VectorIcon check() {
        return new VectorIcon(androidx.compose.material.icons.filled.CheckKt.getCheck(Icons.Filled.INSTANCE));
    }
}
