package unnamed;

/** Stand-in for icon getters (raw R8 name): C List, x Info (Icons.Filled). */
public final class mn0 {
    private mn0() {
    }

    /** Icons.Filled.List. */
    public static ef1 C() {
        return new ef1(androidx.compose.material.icons.filled.ListKt.getList(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Info. */
    public static ef1 x() {
        return new ef1(androidx.compose.material.icons.filled.InfoKt.getInfo(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
