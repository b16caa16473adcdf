package unnamed;

/** Stand-in for material icons' getter of the fuel pump (Icons.Filled.LocalGasStation). */
public final class FuelIcons {
    private FuelIcons() {
    }

    public static VectorIcon pump() {
        return new VectorIcon(androidx.compose.material.icons.filled.LocalGasStationKt.getLocalGasStation(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
