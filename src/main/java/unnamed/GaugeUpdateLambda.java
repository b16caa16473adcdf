/*
 * Replays a Delorean gauge call by keeping every argument of the original, including the color as
 * a long and the changed and defaults masks. invoke passes them with the composer and flags to
 * DeloreanGaugeKt.recomposeDeloreanGauge.
 */
package unnamed;

import com.eltatec.app.ui.components.DeloreanGaugeKt;

import kotlin.jvm.functions.Function2;

/** The Delorean gauge's restart block: re-runs it with the captured arguments. */
public final class GaugeUpdateLambda implements Function2 {
    public final float speed;
    public final Integer gear;
    public final long color;
    public final float avgSpeed;
    public final float tripKm;
    public final String countryCode;
    public final boolean enabled;
    public final ModifierChain modifier;
    public final int changed;
    public final int defaults;
    public final int kind;

    public GaugeUpdateLambda(final float speed, final Integer gear, final long color, final float avgSpeed, final float tripKm,
            final String countryCode, final boolean enabled, final ModifierChain modifier, final int changed, final int defaults,
            final int kind) {
        this.speed = speed;
        this.gear = gear;
        this.color = color;
        this.avgSpeed = avgSpeed;
        this.tripKm = tripKm;
        this.countryCode = countryCode;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object force) {
        // The captured values go in the constructor's order, then the composer and the flags, the
        // same layout the Camaro IROC restart uses.
        return DeloreanGaugeKt.recomposeDeloreanGauge(speed, gear, color, avgSpeed, tripKm, countryCode, enabled, modifier, changed,
                defaults, (Composer) composer, (Integer) force);
    }
}
