package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawStyle;

/** Stand-in for Compose's DrawScope: wraps the real one a Canvas draws with. */
public final class DrawScope extends Bridged implements DrawScopeLike {
    DrawScope(androidx.compose.ui.graphics.drawscope.DrawScope real) {
        super(real);
    }

    /** size, packed. */
    public long getSize() {
        return Bridge.size((androidx.compose.ui.graphics.drawscope.DrawScope) real);
    }

    public androidx.compose.ui.graphics.drawscope.DrawContext getDrawContext() {
        return ((androidx.compose.ui.graphics.drawscope.DrawScope) real).getDrawContext();
    }

    /** drawCircle(color, radius, center, style); a null style fills. */
    public static void drawCircle(DrawScope scope, long color, float radius, long center, Object style, int defaults) {
        Bridge.drawCircle((androidx.compose.ui.graphics.drawscope.DrawScope) scope.real, color, radius, center, (DrawStyle) Bridged.unwrap(style));
    }

    /** drawLine(color, start, end, strokeWidth, cap); bit 4 of defaults leaves the cap (Butt) unset. */
    public static void drawLine(DrawScope scope, long color, long start, long end, float width, int cap, Object pathEffect, int defaults) {
        Bridge.drawLine((androidx.compose.ui.graphics.drawscope.DrawScope) scope.real, color, start, end, width,
                (defaults & 16) != 0 ? 0 : cap, (androidx.compose.ui.graphics.PathEffect) Bridged.unwrap(pathEffect));
    }

    /** drawPath(path, color, style); a null style fills. */
    public static void drawPath(DrawScope scope, Object path, long color, Object style, int defaults) {
        Bridge.drawPath((androidx.compose.ui.graphics.drawscope.DrawScope) scope.real, (androidx.compose.ui.graphics.Path) Bridged.unwrap(path),
                color, (DrawStyle) Bridged.unwrap(style));
    }

    /** drawRect(color, topLeft, size, alpha, style); bit 1 of defaults leaves topLeft (0, 0), bit 3 alpha (1), bit 4 style (fill) unset. */
    public static void drawRect(DrawScope scope, long color, long topLeft, long size, float alpha, Object style, int defaults) {
        Bridge.drawRect((androidx.compose.ui.graphics.drawscope.DrawScope) scope.real, color, (defaults & 2) != 0 ? 0L : topLeft, size,
                (defaults & 8) != 0 ? 1.0F : alpha, (defaults & 16) != 0 ? null : (DrawStyle) Bridged.unwrap(style));
    }

    @Override
    public void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, Object style) {
        Bridge.drawArc((androidx.compose.ui.graphics.drawscope.DrawScope) real, color, startAngle, sweepAngle, topLeft, size,
                (DrawStyle) Bridged.unwrap(style));
    }
}
