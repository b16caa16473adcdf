package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for Compose's vector PathBuilder: K moveTo, I lineTo, J lineToRelative, F and R
 * horizontal and vertical lineTo, G and S their relative forms, v curveTo, w curveToRelative, r close;
 * f is the node list.
 */
public final class VectorPathBuilder extends PathBuilder {
    public final ArrayList<Object> f;

    public VectorPathBuilder(int capacity) {
        super(capacity);
        f = nodes;
    }

    public void K(float x, float y) {
        moveTo(x, y);
    }

    public void I(float x, float y) {
        lineTo(x, y);
    }

    public void J(float dx, float dy) {
        lineToRelative(dx, dy);
    }

    public void F(float x) {
        horizontalLineTo(x);
    }

    public void G(float dx) {
        horizontalLineToRelative(dx);
    }

    public void R(float y) {
        verticalLineTo(y);
    }

    public void S(float dy) {
        verticalLineToRelative(dy);
    }

    public void v(float x1, float y1, float x2, float y2, float x3, float y3) {
        curveTo(x1, y1, x2, y2, x3, y3);
    }

    public void w(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public void r() {
        close();
    }
}
