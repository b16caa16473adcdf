package unnamed;

/** Stand-in for R8 outlines: a layout's key hash (then its node hook), and a vector path that starts with moveTo. */
public final class PaddingHelperKt {
    private PaddingHelperKt() {
    }

    public static void updateKeyHash(int hash, ComposerImpl composer, ComposerSetter setHash, ComposerImpl same, NodeAction hook) {
        ComposerSetters.set(composer, setHash, hash);
    }

    public static PathBuilder pathStartingAt(float x, float y) {
        PathBuilder path = new PathBuilder(18);
        path.moveTo(x, y);
        return path;
    }
}
