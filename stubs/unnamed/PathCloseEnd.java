package unnamed;

/** Stand-in for an R8 outline of a vector path's end: lineTo(x1, y1), lineTo(x2, y2), close. */
public final class PathCloseEnd {
    private PathCloseEnd() {
    }

    public static void closeEnd(PathBuilder path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }
}
