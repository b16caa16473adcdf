package unnamed;

import java.util.List;

/** Stand-in for Compose's ImageVector.Builder: a addPath(builder, nodes, fill), b build. */
public final class VectorIconBuilder extends ImageVectorBuilder {
    public VectorIconBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        super(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, defaults);
    }

    public static void a(VectorIconBuilder builder, List<?> nodes, Object fill) {
        addPath(builder, nodes, fill);
    }

    public ImageVectorRef b() {
        return new ImageVectorRef(build().real);
    }
}
