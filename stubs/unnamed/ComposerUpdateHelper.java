/*
 * Passes flags straight to Compose.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Stand-in for Compose's updateChangedFlags. */
public final class ComposerUpdateHelper {
    private ComposerUpdateHelper() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
