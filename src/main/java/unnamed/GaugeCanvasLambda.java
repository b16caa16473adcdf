/*
 * Draws the Delorean gauge's dial on each canvas draw. It passes the captured readings and three
 * animation states, with the draw scope given at call time, to DeloreanGaugeKt.drawGaugeFace.
 */
package unnamed;

import com.eltatec.app.ui.components.DeloreanGaugeKt;

import kotlin.jvm.functions.Function1;

/** The Delorean gauge's Canvas onDraw: draws the dial face with the captured readings. */
public final class GaugeCanvasLambda implements Function1 {
    public final boolean mph;
    public final float maxSpeed;
    public final boolean overSpeed;
    public final float displaySpeed;
    public final float tripKm;
    /**
     * A boxed Integer, so the type allows a null gear; how that is drawn is left to drawGaugeFace.
     */
    public final Integer gear;
    /**
     * Stored as Object but cast to AnimatedState on every draw, so it must hold an AnimatedState
     * or drawing fails with ClassCastException.
     */
    public final Object blinkAlpha;
    public final AnimatedState speedAnim;
    public final AnimatedState avgAnim;

    public GaugeCanvasLambda(final boolean mph, final float maxSpeed, final boolean overSpeed, final float displaySpeed,
            final float tripKm, final Integer gear, final Object blinkAlpha, final AnimatedState speedAnim,
            final AnimatedState avgAnim) {
        this.mph = mph;
        this.maxSpeed = maxSpeed;
        this.overSpeed = overSpeed;
        this.displaySpeed = displaySpeed;
        this.tripKm = tripKm;
        this.gear = gear;
        this.blinkAlpha = blinkAlpha;
        this.speedAnim = speedAnim;
        this.avgAnim = avgAnim;
    }

    @Override
    public Object invoke(final Object drawScope) {
        return DeloreanGaugeKt.drawGaugeFace(mph, maxSpeed, overSpeed, displaySpeed, tripKm, gear, (AnimatedState) blinkAlpha,
                speedAnim, avgAnim, (DrawScope) drawScope);
    }
}
