package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PlayArrowKt;

/** Stand-in for an icon getter (R8-merged holder): testIcon Icons.Filled.PlayArrow. */
public final class ActionIcons {
    private ActionIcons() {
    }

    public static VectorIcon testIcon() {
        return new VectorIcon(PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Refresh. */
    public static VectorIcon refreshIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.RefreshKt.getRefresh(Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Flag (the circuit demo). */
    public static VectorIcon demoIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.FlagKt.getFlag(Icons.Filled.INSTANCE));
    }
}
