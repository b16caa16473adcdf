/*
 * Captures every argument of one Camaro IROC gauge call so the composition can run the gauge again
 * through invoke. The captured values, followed by the composer and a flags integer given at call
 * time, go to CamaroIrocGaugeKt.restartCamaroIrocGauge.
 */
package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function2;

/** The Camaro IROC gauge's restart block: re-runs it with the captured arguments. */
public final class CamaroIrocGaugeUpdate implements Function2 {
    public final float speedKmh;
    /**
     * A boxed Integer, so the type allows null here.
     */
    public final Integer speedLimit;
    public final long speedColor;
    public final float avgSpeedKmh;
    public final float tripKm;
    public final String regionCode;
    public final boolean landscapeEnabled;
    public final ModifierChain modifier;
    /**
     * The changed and defaults bit masks from the original call, replayed unchanged on each
     * restart.
     */
    public final int changed;
    public final int defaults;
    public final int kind;

    public CamaroIrocGaugeUpdate(final float speedKmh, final Integer speedLimit, final long speedColor, final float avgSpeedKmh,
            final float tripKm, final String regionCode, final boolean landscapeEnabled, final ModifierChain modifier,
            final int changed, final int defaults, final int kind) {
        this.speedKmh = speedKmh;
        this.speedLimit = speedLimit;
        this.speedColor = speedColor;
        this.avgSpeedKmh = avgSpeedKmh;
        this.tripKm = tripKm;
        this.regionCode = regionCode;
        this.landscapeEnabled = landscapeEnabled;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object force) {
        // The second invoke argument is cast to Integer and passed as the restart's flags; a value
        // of another type fails with ClassCastException.
        return CamaroIrocGaugeKt.restartCamaroIrocGauge(speedKmh, speedLimit, speedColor, avgSpeedKmh, tripKm, regionCode,
                landscapeEnabled, modifier, changed, defaults, (Composer) composer, (Integer) force);
    }
}
