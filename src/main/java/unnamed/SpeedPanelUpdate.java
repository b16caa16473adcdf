/*
 * Re-runs the speed panel's composable from its captured arguments when invoked with a composer
 * and a force int. Kind 0 uses the portrait restart and any other kind the landscape restart.
 */
package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function2;

/** The Camaro IROC speed panel's restart block: kind 0 the portrait panel, 1 the landscape one. */
public final class SpeedPanelUpdate implements Function2 {
    public final float speedKmh;
    public final Integer speedLimit;
    public final long speedColor;
    public final ModifierChain modifier;
    public final int changed;
    public final int defaults;
    public final int kind;

    public SpeedPanelUpdate(final float speedKmh, final Integer speedLimit, final long speedColor, final ModifierChain modifier,
            final int changed, final int defaults, final int kind) {
        this.speedKmh = speedKmh;
        this.speedLimit = speedLimit;
        this.speedColor = speedColor;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object force) {
        // Arguments go in the captured order speed, limit, colour, modifier, changed, defaults, so
        // a null speedLimit passes through as is. The second invoke argument is unboxed and fails
        // on null.
        return kind == 0
                ? CamaroIrocGaugeKt.restartSpeedPanelPortrait(speedKmh, speedLimit, speedColor, modifier, changed, defaults, (Composer) composer, (Integer) force)
                : CamaroIrocGaugeKt.restartSpeedPanel(speedKmh, speedLimit, speedColor, modifier, changed, defaults, (Composer) composer, (Integer) force);
    }
}
