package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

/** Stand-in for Compose's DrawScope: wraps the real one a Canvas draws with. */
public final class DrawScope extends Bridged {
    DrawScope(androidx.compose.ui.graphics.drawscope.DrawScope real) {
        super(real);
    }

    /** size, packed. */
    public long d() {
        return Bridge.size((androidx.compose.ui.graphics.drawscope.DrawScope) real);
    }

    /** drawCircle(color, radius, center, style); a null style fills. */
    public static void M(DrawScope scope, long color, float radius, long center, StrokeStyle style, int defaults) {
        Bridge.drawCircle((androidx.compose.ui.graphics.drawscope.DrawScope) scope.real, color, radius, center,
                style == null ? null : (DrawStyle) style.real);
    }
}
