package unnamed;

import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function2;

/** The fuel kind field's trailing arrow (kind 0), up or down with the menu. */
public final class ExpandToggleAction implements Function2 {
    private final MutableValue expanded;
    private final int kind;

    public ExpandToggleAction(MutableValue expanded, int kind) {
        this.expanded = expanded;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return VehicleEnergyCardKt.renderFuelDropdownContent(expanded, (Composer) composer, (Integer) changed);
    }
}
