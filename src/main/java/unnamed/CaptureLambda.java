/*
 * Builds the nearby POI list by passing the captured POI data and three state holders to
 * NearbyPoiScreenKt.NearbyPoiList. The list scope is supplied at call time as the only argument
 * and is cast to ListContentScope.
 */
package unnamed;

import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

/** The nearby POI list's content (kind 7): its sections, added to the list scope. */
public final class CaptureLambda implements ValueCallback {
    public final NearbyPois pois;
    public final ValueState showStationInfo;
    public final MutableValueState selectedCharging;
    public final MutableValueState selectedFuel;
    public final int kind;

    public CaptureLambda(final NearbyPois pois, final ValueState showStationInfo, final MutableValueState selectedCharging,
            final MutableValueState selectedFuel, final int kind) {
        this.pois = pois;
        this.showStationInfo = showStationInfo;
        this.selectedCharging = selectedCharging;
        this.selectedFuel = selectedFuel;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope) {
        // A scope of another type fails the cast with ClassCastException before the list is built.
        return NearbyPoiScreenKt.NearbyPoiList(pois, showStationInfo, selectedCharging, selectedFuel, (ListContentScope) scope);
    }
}
