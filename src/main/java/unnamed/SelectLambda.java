package unnamed;

import com.eltatec.app.engine.NearbyPoi;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

/** A tap on a station of the nearby list: kind 10 selects a charging station, 11 a fuel station (its dialog opens). */
public final class SelectLambda implements ValueCallback {
    public final MutableValueState selected;
    public final int kind;

    public SelectLambda(final MutableValueState selected, final int kind) {
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object poi) {
        return kind == 10 ? NearbyPoiScreenKt.selectChargingPoi(selected, (NearbyPoi) poi) : NearbyPoiScreenKt.selectFuelPoi(selected, (NearbyPoi) poi);
    }
}
