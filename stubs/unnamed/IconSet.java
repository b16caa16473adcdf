package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.NavigationKt;

/** Stand-in for an icon getter (R8-merged holder): navigate Icons.Filled.Navigation. */
public final class IconSet {
    private IconSet() {
    }

    public static IconVector navigate() {
        return new IconVector(NavigationKt.getNavigation(Icons.Filled.INSTANCE));
    }
}
