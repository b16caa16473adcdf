package unnamed;

/** Stand-in for an icon getter: Icons.Filled.EvStation. */
public final class ChargingIcon {
    private ChargingIcon() {
    }

    public static VectorIcon getVector() {
        return new VectorIcon(androidx.compose.material.icons.filled.EvStationKt.getEvStation(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
