package unnamed;

/** Stand-in for an R8 outline of a vector path's next contour: close, moveTo(x, y), lineToRelative(dx, dy). */
public final class PathNextContour {
    private PathNextContour() {
    }

    public static void nextContour(PathBuilder path, float x, float y, float dx, float dy) {
        path.close();
        path.moveTo(x, y);
        path.lineToRelative(dx, dy);
    }

    /** A layout's key hash, then its node hook (Compose 1.9.4's Layout has none). */
    public static void applyKeyHash(int hash, ComposerImpl composer, ComposeUiNodeSetter setHash, ComposerImpl same, NodeHook hook) {
        UpdaterRef.set(composer, setHash, hash);
    }
}
