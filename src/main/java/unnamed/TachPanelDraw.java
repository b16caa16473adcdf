/*
 * Draws the tach panel into a Canvas DrawScope from a captured upshift flag and rpm. Kind 0 uses
 * the landscape drawing and any other kind the portrait one, and the drawing function's result is
 * returned as is.
 */
package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function1;

/** The Camaro IROC tach panel's Canvas onDraw: kind 0 the landscape panel, 1 the portrait one. */
public final class TachPanelDraw implements Function1 {
    public final boolean upshift;
    public final float rpm;
    public final int kind;

    public TachPanelDraw(final boolean upshift, final float rpm, final int kind) {
        this.upshift = upshift;
        this.rpm = rpm;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object drawScope) {
        return kind == 0
                ? CamaroIrocGaugeKt.drawTachPanel(upshift, rpm, (DrawScope) drawScope)
                : CamaroIrocGaugeKt.drawTachPanelPortrait(upshift, rpm, (DrawScope) drawScope);
    }
}
