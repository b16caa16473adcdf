package unnamed;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Compose's ImageVector.Builder(name, width, height, viewport width and height, tint,
 * blend mode, autoMirror): paths of path nodes (stand-ins or real) with a fill; build() gives the real
 * ImageVector. The tint and blend mode stay unset (the decompiled calls' defaults).
 */
public class ImageVectorBuilder extends Bridged {
    public ImageVectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint,
            int blendMode, boolean autoMirror, int defaults) {
        super(Bridge.vectorBuilder(name, width, height, viewportWidth, viewportHeight, autoMirror));
    }

    public static void addPath(ImageVectorBuilder builder, List<?> nodes, Object fill) {
        List<PathNode> path = new ArrayList<>(nodes.size());
        for (Object node : nodes) {
            path.add((PathNode) Bridged.unwrap(node));
        }
        Bridge.addPath((ImageVector.Builder) builder.real, path, (Brush) Bridged.unwrap(fill));
    }

    public VectorImage build() {
        return new VectorImage(((ImageVector.Builder) real).build());
    }
}
