package unnamed;

import androidx.compose.material.icons.Icons;

/** Stand-in for material icons under another name: the back arrow. */
public final class ArrowIcons {
    private ArrowIcons() {
    }

    public static VectorIcon back() {
        return new VectorIcon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE));
    }

    public static VectorIcon arrowRightIcon() {
        return new VectorIcon(androidx.compose.material.icons.automirrored.filled.ArrowForwardKt.getArrowForward(Icons.AutoMirrored.Filled.INSTANCE));
    }
}
