package unnamed;

import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;

/** A click on a fuel kind menu item (kind 0): selects the kind and closes the menu. */
public final class FuelKindSelector implements ActionCallback {
    private final int kind;
    private final kotlin.jvm.functions.Function1 onSelect;
    private final MutableValue expanded;
    private final FuelKind fuelKind;

    public FuelKindSelector(int kind, kotlin.jvm.functions.Function1 onSelect, MutableValue expanded, FuelKind fuelKind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.expanded = expanded;
        this.fuelKind = fuelKind;
    }

    @Override
    public Object invoke() {
        return VehicleEnergyCardKt.selectFuelKind((Function1) onSelect, fuelKind, expanded);
    }
}
