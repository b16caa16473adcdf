package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.RelativeVerticalTo (v dy). */
public final class PathVerticalTo extends Bridged {
    public PathVerticalTo(float dy) {
        super(new PathNode.RelativeVerticalTo(dy));
    }
}
