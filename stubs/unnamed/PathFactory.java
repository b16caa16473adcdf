package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;

/** Stand-in for Compose's Path() factory. */
public final class PathFactory {
    private PathFactory() {
    }

    public static PathBuilder create() {
        return new PathBuilder(AndroidPath_androidKt.Path());
    }
}
