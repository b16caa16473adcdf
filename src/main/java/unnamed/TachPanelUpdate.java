/*
 * Re-runs the tach panel composable when invoked with a composer and a force int, using the same
 * captured values for both layouts. Kind 0 restarts the landscape panel and any other kind the
 * portrait one.
 */
package unnamed;

import com.eltatec.app.ui.components.CamaroIrocGaugeKt;

import kotlin.jvm.functions.Function2;

/** The Camaro IROC tach panel's restart block: kind 0 the landscape panel, 1 the portrait one. */
public final class TachPanelUpdate implements Function2 {
    public final float rpm;
    public final boolean upshift;
    public final ModifierChain modifier;
    public final int changed;
    public final int defaults;
    public final int kind;

    public TachPanelUpdate(final float rpm, final boolean upshift, final ModifierChain modifier, final int changed,
            final int defaults, final int kind) {
        this.rpm = rpm;
        this.upshift = upshift;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object force) {
        // The restart functions take rpm before upshift, the reverse of the draw functions' order,
        // so the two captured values must not be swapped here.
        return kind == 0
                ? CamaroIrocGaugeKt.restartTachPanel(rpm, upshift, modifier, changed, defaults, (Composer) composer, (Integer) force)
                : CamaroIrocGaugeKt.restartTachPanelPortrait(rpm, upshift, modifier, changed, defaults, (Composer) composer, (Integer) force);
    }
}
