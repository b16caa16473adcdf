package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for an R8-merged holder: color(argb) a colour as its packed Long, hintIcon Icons.Filled.Lightbulb. */
public final class ColorTools {
    private ColorTools() {
    }

    public static long color(long argb) {
        return Bridge.argb(argb);
    }

    public static VectorIcon hintIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.LightbulbKt.getLightbulb(Icons.Filled.INSTANCE));
    }
}
