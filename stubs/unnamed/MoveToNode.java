package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.MoveTo. */
public final class MoveToNode extends Bridged {
    public MoveToNode(float x, float y) {
        super(new PathNode.MoveTo(x, y));
    }
}
