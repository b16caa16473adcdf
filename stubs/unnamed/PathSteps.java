package unnamed;

/** Stand-in for Compose's vector PathBuilder under another name, with its relative steps under short names. */
public final class PathSteps extends PathBuilder {
    PathSteps() {
        super(16);
    }

    public void curveRel(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3);
    }

    public void hLineRel(float dx) {
        horizontalLineToRelative(dx);
    }

    public void vLineRel(float dy) {
        verticalLineToRelative(dy);
    }

    public void lineRel(float dx, float dy) {
        lineToRelative(dx, dy);
    }
}
