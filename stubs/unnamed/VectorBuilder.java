package unnamed;

/** Stand-in for Compose's ImageVector.Builder under another name: addPath(builder, nodes, fill) (ImageVectorBuilder's), buildIcon. */
public final class VectorBuilder extends ImageVectorBuilder {
    public VectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        super(name, width, height, viewportWidth, viewportHeight, tint, blendMode, autoMirror, defaults);
    }

    public VectorIcon buildIcon() {
        return new VectorIcon(build().real);
    }
}
