/*
 * Renders the text of a fuel kind menu item by passing the captured FuelKind and the composer's
 * arguments to VehicleEnergyCardKt.renderFuelLabel.
 */
package unnamed;

import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function2;

/** A fuel kind menu item's text (kind 0). */
public final class KindLambda implements Function2 {
    private final FuelKind fuelKind;
    private final int kind;

    public KindLambda(FuelKind fuelKind, int kind) {
        this.fuelKind = fuelKind;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Each instance carries its own fuelKind, so every menu item shows its own label. The
        // changed argument must be a non-null Integer to unbox.
        return VehicleEnergyCardKt.renderFuelLabel(fuelKind, (Composer) composer, (Integer) changed);
    }
}
