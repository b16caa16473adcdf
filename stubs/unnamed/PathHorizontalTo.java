package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.RelativeHorizontalTo (h dx). */
public final class PathHorizontalTo extends Bridged {
    public PathHorizontalTo(float dx) {
        super(new PathNode.RelativeHorizontalTo(dx));
    }
}
