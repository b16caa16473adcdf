package unnamed;

/** Stand-in for an icon getter (raw R8 name): q Icons.Filled.BarChart. */
public final class tn0 {
    private tn0() {
    }

    /** Icons.Filled.BarChart. */
    public static ef1 q() {
        return new ef1(androidx.compose.material.icons.filled.BarChartKt.getBarChart(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
