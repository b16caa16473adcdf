package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

/** Stand-in for Compose's PathNode.RelativeLineTo. */
public final class RelativeLineToNode extends Bridged {
    public RelativeLineToNode(float dx, float dy) {
        super(new PathNode.RelativeLineTo(dx, dy));
    }
}
