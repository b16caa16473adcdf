package unnamed;

/** Stand-in for an icon getter: y Icons.Filled.LocalParking. */
public final class LocalParkingIcon {
    private LocalParkingIcon() {
    }

    public static ImageVectorRef y() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.LocalParkingKt.getLocalParking(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
