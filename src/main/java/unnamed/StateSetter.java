package unnamed;

import com.eltatec.app.ui.components.VehicleEnergyCardKt;

/** A click on a flag of the vehicle energy card: kind 22 opens the manual entry, 23 closes the fuel kind menu. */
public final class StateSetter implements ActionCallback {
    private final MutableValue flag;
    private final int kind;

    public StateSetter(MutableValue flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 22 ? VehicleEnergyCardKt.expandSection(flag) : VehicleEnergyCardKt.collapseDropdown(flag);
    }
}
