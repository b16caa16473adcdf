package unnamed;

/** Stand-in for an icon getter: Icons.Filled.Place. */
public final class PlaceIcon {
    private PlaceIcon() {
    }

    /** Icons.Filled.Place. */
    public static ImageVectorRef placeIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.PlaceKt.getPlace(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
