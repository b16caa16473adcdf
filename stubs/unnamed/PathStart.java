package unnamed;

/** Stand-in for the start of a vector path: a new path that moves to (x, y). */
public final class PathStart {
    private PathStart() {
    }

    public static PathSteps moveTo(float x, float y) {
        PathSteps path = new PathSteps();
        path.moveTo(x, y);
        return path;
    }
}
