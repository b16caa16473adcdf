/*
 * Builds the fuel kind dropdown box's content. invoke passes the current fuel kind, the expanded
 * holder and the selection handler, with the exposed dropdown scope, composer and flags, to
 * VehicleEnergyCardKt.fuelKindDropdownBox.
 */
package unnamed;

import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The fuel kind dropdown box's content (kind 0): its field and its menu. */
public final class DropdownContent implements Function3 {
    private final int kind;
    private final kotlin.jvm.functions.Function1 onSelect;
    private final MutableValue expanded;
    private final FuelKind fuelKind;

    public DropdownContent(int kind, kotlin.jvm.functions.Function1 onSelect, MutableValue expanded, FuelKind fuelKind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.expanded = expanded;
        this.fuelKind = fuelKind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // The argument order differs from the constructor's: fuelKind goes first, and onSelect
        // comes after expanded.
        return VehicleEnergyCardKt.fuelKindDropdownBox(fuelKind, expanded, (Function1) onSelect, (ExposedDropdownScope) scope,
                (Composer) composer, (Integer) changed);
    }
}
