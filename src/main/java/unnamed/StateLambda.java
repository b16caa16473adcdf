package unnamed;

import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;

/**
 * The vehicle energy card's edits: kind 6 the fuel kind, 7 the tank capacity, 8 the fuel consumption, 9 the battery
 * capacity, 10 the electric consumption; 11 the read-only kind field's text (ignored).
 */
public final class StateLambda implements Function1 {
    private final int kind;

    public StateLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 6:
                return VehicleEnergyCardKt.updateFuelKind((FuelKind) value);
            case 7:
                return VehicleEnergyCardKt.updateTankCapacityL((String) value);
            case 8:
                return VehicleEnergyCardKt.updateConsLitersPer100((String) value);
            case 9:
                return VehicleEnergyCardKt.updateBatteryCapacityKwh((String) value);
            case 10:
                return VehicleEnergyCardKt.updateConsKwhPer100((String) value);
            default:
                return VehicleEnergyCardKt.ignoreString((String) value);
        }
    }
}
