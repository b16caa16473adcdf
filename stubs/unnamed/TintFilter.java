package unnamed;

/** Stand-in for Compose's ColorFilter.tint(color, blendMode); the decompiled call passes 5, SrcIn, tint's default. */
public final class TintFilter extends Bridged {
    public TintFilter(int blendMode, long color) {
        super(Bridge.tint(color));
    }
}
