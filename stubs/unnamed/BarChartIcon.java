package unnamed;

/** Stand-in for an icon getter: Icons.Filled.BarChart. */
public final class BarChartIcon {
    private BarChartIcon() {
    }

    /** Icons.Filled.BarChart. */
    public static ImageVectorRef barChartIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.BarChartKt.getBarChart(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
