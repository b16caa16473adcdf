package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for an ImageVector (an icon). */
public final class IconImage extends Bridged {
    IconImage(ImageVector real) {
        super(real);
    }
}
