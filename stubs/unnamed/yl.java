package unnamed;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's Arrangement.SpacedAligned (raw R8 name; see SpacingParams). */
public final class yl extends SpacingParams {
    public yl(float space, boolean rtlMirror, Function2 align) {
        super(space, rtlMirror, align);
    }
}
