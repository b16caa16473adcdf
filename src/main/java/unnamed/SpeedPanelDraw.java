package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function1;

/**
 * The Camaro IROC speed panel's Canvas onDraw. Built as (speed, colour, limit) for the landscape panel
 * and as (colour, speed, limit) for the portrait one.
 */
public final class SpeedPanelDraw implements Function1 {
    public final float speedKmh;
    public final long speedColor;
    public final Integer speedLimit;
    public final boolean portrait;

    public SpeedPanelDraw(final float speedKmh, final long speedColor, final Integer speedLimit) {
        this.speedKmh = speedKmh;
        this.speedColor = speedColor;
        this.speedLimit = speedLimit;
        this.portrait = false;
    }

    public SpeedPanelDraw(final long speedColor, final float speedKmh, final Integer speedLimit) {
        this.speedKmh = speedKmh;
        this.speedColor = speedColor;
        this.speedLimit = speedLimit;
        this.portrait = true;
    }

    @Override
    public Object invoke(final Object drawScope) {
        return portrait
                ? CamaroIrocGaugeKt.drawSpeedPanelPortrait(speedKmh, speedColor, speedLimit, (DrawScope) drawScope)
                : CamaroIrocGaugeKt.drawSpeedPanel(speedKmh, speedColor, speedLimit, (DrawScope) drawScope);
    }
}
