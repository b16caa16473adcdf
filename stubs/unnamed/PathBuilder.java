package unnamed;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

/**
 * Stand-in for Compose's Path and vector PathBuilder, under one name: made by PathFactory it draws on a
 * graphics Path; made with a capacity it collects vector path nodes (nodes) for an ImageVector.
 */
public class PathBuilder extends Bridged {
    public final ArrayList<Object> nodes;

    PathBuilder(Path real) {
        super(real);
        nodes = null;
    }

    public PathBuilder(int capacity) {
        super(null);
        nodes = new ArrayList<>(capacity);
    }

    public void moveTo(float x, float y) {
        if (nodes != null) {
            nodes.add(new PathNode.MoveTo(x, y));
        } else {
            ((Path) real).moveTo(x, y);
        }
    }

    public void lineTo(float x, float y) {
        if (nodes != null) {
            nodes.add(new PathNode.LineTo(x, y));
        } else {
            ((Path) real).lineTo(x, y);
        }
    }

    public void close() {
        if (nodes != null) {
            nodes.add(PathNode.Close.INSTANCE);
        } else {
            ((Path) real).close();
        }
    }

    /**
     * On a PathFactory builder nodes is null, so this and each later method throw
     * NullPointerException; Compose's Path has relativeLineTo.
     */
    public void lineToRelative(float dx, float dy) {
        nodes.add(new PathNode.RelativeLineTo(dx, dy));
    }

    public void horizontalLineTo(float x) {
        nodes.add(new PathNode.HorizontalTo(x));
    }

    public void horizontalLineToRelative(float dx) {
        nodes.add(new PathNode.RelativeHorizontalTo(dx));
    }

    public void verticalLineTo(float y) {
        nodes.add(new PathNode.VerticalTo(y));
    }

    public void verticalLineToRelative(float dy) {
        nodes.add(new PathNode.RelativeVerticalTo(dy));
    }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        nodes.add(new PathNode.CurveTo(x1, y1, x2, y2, x3, y3));
    }

    public void curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        nodes.add(new PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3));
    }
}
