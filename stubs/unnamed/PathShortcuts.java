package unnamed;

/** Stand-in for an R8-merged path helper: two lines, then the path closed. */
public final class PathShortcuts {
    private PathShortcuts() {
    }

    public static void appendLinesAndClose(PathSteps path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }
}
