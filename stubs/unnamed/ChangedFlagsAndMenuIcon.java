package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for an R8-merged holder: updateChangedFlags, and menuIcon, the cache of the built Menu icon. */
public final class ChangedFlagsAndMenuIcon {
    public static ImageVectorRef menuIcon;

    private ChangedFlagsAndMenuIcon() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
