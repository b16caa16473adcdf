package unnamed;

/** Stand-in for an icon getter (raw R8 name): y Icons.Filled.LocalParking. */
public final class kp0 {
    private kp0() {
    }

    public static ef1 y() {
        return new ef1(androidx.compose.material.icons.filled.LocalParkingKt.getLocalParking(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
