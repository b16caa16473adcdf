/*
 * Replays the fuel kind dropdown by passing the stored fuel kind, the selection handler and the
 * changed mask, with the composer and flags, to VehicleEnergyCardKt.fuelKindDropdown.
 */
package unnamed;

import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The fuel kind dropdown's restart (kind 0). */
public final class FuelKindUpdater implements Function2 {
    private final FuelKind fuelKind;
    private final kotlin.jvm.functions.Function1 onSelect;
    /**
     * The original call's changed mask, reused on each restart.
     */
    private final int changed;
    private final int kind;

    public FuelKindUpdater(FuelKind fuelKind, kotlin.jvm.functions.Function1 onSelect, int changed, int kind) {
        this.fuelKind = fuelKind;
        this.onSelect = onSelect;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        return VehicleEnergyCardKt.fuelKindDropdown(fuelKind, (Function1) onSelect, changed, (Composer) composer, (Integer) ignored);
    }
}
