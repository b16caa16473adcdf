package unnamed;

import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

/** A station dialog's close: kind 22 clears the fuel selection, 23 the charging one. */
public final class StateActionLambda implements ActionCallback {
    public final MutableValueState selected;
    public final int kind;

    public StateActionLambda(final MutableValueState selected, final int kind) {
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 22 ? NearbyPoiScreenKt.clearFuelPoi(selected) : NearbyPoiScreenKt.clearChargingPoi(selected);
    }
}
