package unnamed;

/** Stand-in for an R8 outline of a vector path's start: moveTo(x0, y0), lineTo(x1, y1). */
public final class IconPaths {
    private IconPaths() {
    }

    public static IconPathBuilder start(float x0, float y0, float x1, float y1) {
        IconPathBuilder path = new IconPathBuilder();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        return path;
    }
}
