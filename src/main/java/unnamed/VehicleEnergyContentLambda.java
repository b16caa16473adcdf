/*
 * Supplies the vehicle energy card's column content in two shapes behind one class. The first
 * constructor captures state holders for the full card body and fixes kind at 0. The second
 * captures plain values for the selected vehicle's summary and takes its kind from the caller.
 * Invoke routes kind 7 to the summary column and every other kind to the full body.
 */
package unnamed;

import com.eltatec.app.data.vehicle.VehicleEnergyConfig;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function3;

/**
 * The vehicle energy card's contents (ColumnScope): kind 0 the card's body, kind 7 the selected vehicle's summary
 * (built where the decompiled card names the class ComposableBlock).
 */
public final class VehicleEnergyContentLambda implements Function3 {
    private final int kind;
    private final boolean canPickVehicle;
    private final boolean showSummary;
    private final ActionCallback first;
    private final ActionCallback second;
    /**
     * Typed as Object because it holds a State from the first constructor and a
     * VehicleEnergyConfig from the second. The label field likewise holds a State or a String.
     */
    private final Object config;
    private final Object label;
    private final MutableValue manualEntryOpen;
    private final State state;

    public VehicleEnergyContentLambda(boolean canPickVehicle, boolean showSummary, ActionCallback onPickVehicle,
            ActionCallback onFooterAction, State config, State selectedLabel, MutableValue manualEntryOpen, State state) {
        this.kind = 0;
        this.canPickVehicle = canPickVehicle;
        this.showSummary = showSummary;
        this.first = onPickVehicle;
        this.second = onFooterAction;
        this.config = config;
        this.label = selectedLabel;
        this.manualEntryOpen = manualEntryOpen;
        this.state = state;
    }

    /**
     * Only kind 7 works with this constructor, since any other kind makes invoke cast the stored
     * config and label to State.
     */
    public VehicleEnergyContentLambda(ActionCallback onChangeVehicle, String label, ActionCallback onEdit, VehicleEnergyConfig config,
            int kind) {
        this.kind = kind;
        this.canPickVehicle = false;
        this.showSummary = true;
        this.first = onChangeVehicle;
        this.second = onEdit;
        this.config = config;
        this.label = label;
        this.manualEntryOpen = null;
        this.state = null;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        if (kind == 7) {
            return VehicleEnergyCardKt.vehicleSummaryColumn(first, (String) label, second, (VehicleEnergyConfig) config,
                    (ComposeScope) scope, (Composer) composer, (Integer) changed);
        }
        return VehicleEnergyCardKt.vehicleEnergyContent(canPickVehicle, showSummary, first, second, (State) config, (State) label,
                manualEntryOpen, state, (ComposeScope) scope, (Composer) composer, (Integer) changed);
    }
}
