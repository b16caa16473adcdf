package unnamed;

/** Stand-in for an icon getter (raw R8 name): q Icons.Filled.LocalGasStation. */
public final class vn0 {
    private vn0() {
    }

    public static ef1 q() {
        return new ef1(androidx.compose.material.icons.filled.LocalGasStationKt.getLocalGasStation(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
