package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's Arrangement.SpacedAligned (see SpacingParams). */
public final class SpacedAlignedArrangement extends SpacingParams {
    public SpacedAlignedArrangement(float space, boolean rtlMirror, Function2 align) {
        // SpacingParams never uses rtlMirror, though Compose's SpacedAligned mirrors with it.
        super(space, rtlMirror, align);
    }
}
