/*
 * Re-runs the vehicle summary row composable from values captured at construction, given a
 * composer and a second int argument.
 */
package unnamed;

import com.eltatec.app.data.vehicle.VehicleEnergyConfig;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function2;

/** The selected vehicle summary's restart (kind 9). */
public final class SummaryRowUpdater implements Function2 {
    /**
     * The label, config and both callbacks are handed back unchanged on each invoke.
     */
    private final String label;
    private final VehicleEnergyConfig config;
    private final ActionCallback onEdit;
    private final ActionCallback onChangeVehicle;
    private final int changed;
    private final int kind;

    public SummaryRowUpdater(String label, VehicleEnergyConfig config, ActionCallback onEdit, ActionCallback onChangeVehicle, int changed,
            int kind) {
        this.label = label;
        this.config = config;
        this.onEdit = onEdit;
        this.onChangeVehicle = onChangeVehicle;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The captured changed flags go ahead of the composer, and the second invoke argument is
        // unboxed as the last int, so it must not be null.
        return VehicleEnergyCardKt.vehicleSummaryRow(label, config, onEdit, onChangeVehicle, changed, (Composer) composer,
                (Integer) ignored);
    }
}
