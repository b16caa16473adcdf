package unnamed;

/** Stand-in for an icon getter: Icons.Filled.LocalParking. */
public final class ParkingIcon {
    private ParkingIcon() {
    }

    public static VectorIcon getVector() {
        return new VectorIcon(LocalParkingIcon.localParkingIcon().real);
    }
}
