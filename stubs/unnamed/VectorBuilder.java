package unnamed;

import java.util.List;

/** Stand-in for Compose's ImageVector.Builder under another name: a addPath(builder, nodes, fill), b build. */
public final class VectorBuilder extends ImageVectorBuilder {
    public VectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        super(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, defaults);
    }

    public static void a(VectorBuilder builder, List<?> nodes, Object fill) {
        addPath(builder, nodes, fill);
    }

    public VectorIcon b() {
        return new VectorIcon(build().real);
    }
}
