package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an R8-merged holder: the close icon and Color(argb). */
public final class GraphicsSupport {
    private GraphicsSupport() {
    }

    /** Icons.Filled.Close. */
    public static VectorIcon close() {
        return new VectorIcon(androidx.compose.material.icons.filled.CloseKt.getClose(Icons.Filled.INSTANCE));
    }

    /** Color(0xAARRGGBB) as the packed Long. */
    public static long color(long argb) {
        return Bridge.argb(argb);
    }
}
