package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.MoveTo under another name. */
public final class PathMoveTo extends Bridged {
    public PathMoveTo(float x, float y) {
        super(new PathNode.MoveTo(x, y));
    }
}
