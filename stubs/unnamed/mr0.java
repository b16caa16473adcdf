package unnamed;

/** Stand-in for an icon getter (raw R8 name): A Icons.Filled.Place. */
public final class mr0 {
    private mr0() {
    }

    /** Icons.Filled.Place. */
    public static ef1 A() {
        return new ef1(androidx.compose.material.icons.filled.PlaceKt.getPlace(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
