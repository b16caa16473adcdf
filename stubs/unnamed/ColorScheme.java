package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Stand-in for an ImageVector (an icon) under a misleading R8 name. */
public final class ColorScheme extends Bridged {
    ColorScheme(ImageVector real) {
        super(real);
    }
}
