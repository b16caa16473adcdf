package unnamed;

/** Stand-in for an icon getter: A Icons.Filled.Place. */
public final class PlaceIcon {
    private PlaceIcon() {
    }

    /** Icons.Filled.Place. */
    public static ImageVectorRef A() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.PlaceKt.getPlace(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
