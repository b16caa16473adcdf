package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ChatKt;

/** Stand-in for an icon getter (R8-merged holder): chatIcon Icons.Filled.Chat. */
public final class AppIcons {
    private AppIcons() {
    }

    public static VectorIcon chatIcon() {
        return new VectorIcon(ChatKt.getChat(Icons.Filled.INSTANCE));
    }
}
