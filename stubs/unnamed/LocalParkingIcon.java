package unnamed;

/** Stand-in for an icon getter: Icons.Filled.LocalParking. */
public final class LocalParkingIcon {
    private LocalParkingIcon() {
    }

    public static ImageVectorRef localParkingIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.LocalParkingKt.getLocalParking(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
