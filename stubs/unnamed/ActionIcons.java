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
}
