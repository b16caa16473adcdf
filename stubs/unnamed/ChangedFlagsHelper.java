package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for Compose's updateChangedFlags. */
public final class ChangedFlagsHelper {
    private ChangedFlagsHelper() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
