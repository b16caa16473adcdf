package unnamed;

/** Stand-in for an icon getter (R8-merged holder): servicesIcon Icons.Filled.LocalConvenienceStore. */
public final class CommonFunctions {
    private CommonFunctions() {
    }

    public static VectorIcon servicesIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.LocalConvenienceStoreKt.getLocalConvenienceStore(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
