package unnamed;

import androidx.compose.ui.graphics.Path;

/** Stand-in for Compose's Path: moveTo, lineTo, close. */
public class PathBuilder extends Bridged {
    PathBuilder(Path real) {
        super(real);
    }

    public void moveTo(float x, float y) {
        ((Path) real).moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        ((Path) real).lineTo(x, y);
    }

    public void close() {
        ((Path) real).close();
    }
}
