package unnamed;

/** Stand-in for an icon getter: Icons.Filled.LocalGasStation. */
public final class FuelIcon {
    private FuelIcon() {
    }

    public static VectorIcon getVector() {
        return new VectorIcon(LocalGasStationIcon.localGasStationIcon().real);
    }
}
