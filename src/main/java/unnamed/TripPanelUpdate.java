/*
 * Re-runs the trip panel composable when invoked with a composer and a force int. Kind 2 restarts
 * the landscape panel, and any other kind, kind 1 included, restarts the portrait one.
 */
package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function2;

/** The Camaro IROC trip panel's restart block: kind 2 the landscape panel, 1 the portrait one. */
public final class TripPanelUpdate implements Function2 {
    /**
     * Stored as given, with no rounding or range check.
     */
    public final float avgSpeedKmh;
    public final float tripKm;
    public final ModifierChain modifier;
    public final int changed;
    public final int defaults;
    public final int kind;

    public TripPanelUpdate(final float avgSpeedKmh, final float tripKm, final ModifierChain modifier, final int changed,
            final int defaults, final int kind) {
        this.avgSpeedKmh = avgSpeedKmh;
        this.tripKm = tripKm;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object force) {
        // Both restarts receive average speed before trip distance, matching the constructor's
        // order. The force argument is unboxed and fails on null.
        return kind == 2
                ? CamaroIrocGaugeKt.restartTripPanel(avgSpeedKmh, tripKm, modifier, changed, defaults, (Composer) composer, (Integer) force)
                : CamaroIrocGaugeKt.restartTripPanelPortrait(avgSpeedKmh, tripKm, modifier, changed, defaults, (Composer) composer, (Integer) force);
    }
}
