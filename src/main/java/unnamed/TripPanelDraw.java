package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function1;

/**
 * The Camaro IROC trip panel's Canvas onDraw: kind 2 the landscape panel, built as (trip, average),
 * kind 1 the portrait one, built as (average, trip).
 */
public final class TripPanelDraw implements Function1 {
    public final float first;
    public final float second;
    public final int kind;

    public TripPanelDraw(final float first, final float second, final int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object drawScope) {
        return kind == 2
                ? CamaroIrocGaugeKt.drawTripPanel(first, second, (DrawScope) drawScope)
                : CamaroIrocGaugeKt.drawTripPanelPortrait(first, second, (DrawScope) drawScope);
    }
}
