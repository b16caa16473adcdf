/*
 * Builds an icon by wrapping ImageVectorBuilder's built result.
 */
package unnamed;

/** Stand-in for Compose's ImageVector.Builder: addPath(builder, nodes, fill) (ImageVectorBuilder's), buildIcon. */
public final class VectorIconBuilder extends ImageVectorBuilder {
    public VectorIconBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        super(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, defaults);
    }

    public ImageVectorRef buildIcon() {
        return new ImageVectorRef(build().real);
    }
}
