/*
 * Replays a vehicle energy card call by keeping the modifier, the footer and pick-vehicle
 * handlers, and the changed and defaults masks. invoke passes them with the composer and flags to
 * VehicleEnergyCardKt.vehicleEnergyCard.
 */
package unnamed;

import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function2;

/** The vehicle energy card's restart (kind 2): the card again with its arguments. */
public final class ComposeUpdater implements Function2 {
    private final ModifierChain modifier;
    private final ActionCallback onFooterAction;
    private final ActionCallback onPickVehicle;
    /**
     * Bit masks from the original call, replayed on every restart rather than recomputed.
     */
    private final int changed;
    private final int defaults;
    private final int kind;

    public ComposeUpdater(ModifierChain modifier, ActionCallback onFooterAction, ActionCallback onPickVehicle, int changed, int defaults,
            int kind) {
        this.modifier = modifier;
        this.onFooterAction = onFooterAction;
        this.onPickVehicle = onPickVehicle;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        return VehicleEnergyCardKt.vehicleEnergyCard(modifier, onFooterAction, onPickVehicle, changed, defaults, (Composer) composer,
                (Integer) ignored);
    }
}
