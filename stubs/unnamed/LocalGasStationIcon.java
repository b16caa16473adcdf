package unnamed;

/** Stand-in for an icon getter: Icons.Filled.LocalGasStation. */
public final class LocalGasStationIcon {
    private LocalGasStationIcon() {
    }

    public static ImageVectorRef localGasStationIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.LocalGasStationKt.getLocalGasStation(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
