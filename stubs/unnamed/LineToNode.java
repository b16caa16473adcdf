package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.LineTo. */
public final class LineToNode extends Bridged {
    public LineToNode(float x, float y) {
        super(new PathNode.LineTo(x, y));
    }
}
