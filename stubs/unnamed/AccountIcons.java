package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an icon getter (R8-merged holder): accountIcon Icons.Filled.AccountCircle. */
public final class AccountIcons {
    private AccountIcons() {
    }

    public static VectorIcon accountIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.AccountCircleKt.getAccountCircle(Icons.Filled.INSTANCE));
    }
}
