package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.Close. */
public final class PathClose extends Bridged {
    public static final PathClose INSTANCE = new PathClose();

    private PathClose() {
        super(PathNode.Close.INSTANCE);
    }
}
