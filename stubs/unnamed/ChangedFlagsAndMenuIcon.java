package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for an R8-merged holder: I updateChangedFlags, and g the cache of the built Menu icon. */
public final class ChangedFlagsAndMenuIcon {
    public static ImageVectorRef g;

    private ChangedFlagsAndMenuIcon() {
    }

    public static int I(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
