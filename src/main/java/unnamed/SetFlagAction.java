/*
 * Handles the fuel kind menu's expanded-state change by passing the requested value and the
 * expanded holder to VehicleEnergyCardKt.toggleDropdown.
 */
package unnamed;

import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;

/** The fuel kind menu's onExpandedChange (kind 20): toggles its expanded flag. */
public final class SetFlagAction implements Function1 {
    private final MutableValue expanded;
    private final int kind;

    public SetFlagAction(MutableValue expanded, int kind) {
        this.expanded = expanded;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object requested) {
        // The menu supplies the requested state, which must be a Boolean. What ends up stored in
        // expanded is decided by toggleDropdown.
        return VehicleEnergyCardKt.toggleDropdown(expanded, (Boolean) requested);
    }
}
