package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for an R8-merged holder (raw name): I updateChangedFlags, and g the cache of the built Menu icon. */
public final class wq0 {
    public static ef1 g;

    private wq0() {
    }

    public static int I(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
