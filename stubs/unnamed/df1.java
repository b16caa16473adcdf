package unnamed;

import java.util.List;

/** Stand-in for Compose's ImageVector.Builder (raw R8 name): a addPath(builder, nodes, fill), b build. */
public final class df1 extends ImageVectorBuilder {
    public df1(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        super(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, defaults);
    }

    public static void a(df1 builder, List<?> nodes, Object fill) {
        addPath(builder, nodes, fill);
    }

    public ef1 b() {
        return new ef1(build().real);
    }
}
