package unnamed;

/** Stand-in for Compose's spaced arrangement (Arrangement.spacedBy) under another name. */
public final class SpacedArrangement extends SpacingParams {
    public SpacedArrangement(float space, boolean rtlMirror, kotlin.jvm.functions.Function2 align) {
        super(space, rtlMirror, align);
    }
}
