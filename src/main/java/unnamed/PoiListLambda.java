/*
 * Supplies the nearby POI screen's Scaffold content. It keeps the screen's state holders and the
 * POI data, and forwards them to NearbyPoiScreenKt.NearbyPoiScreenBody together with the padding
 * that the Scaffold passes at each call.
 */
package unnamed;

import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

import kotlin.jvm.functions.Function3;

/** The nearby POI screen's Scaffold content: the list and the station dialogs, inside the Scaffold's padding. */
public final class PoiListLambda implements Function3 {
    /**
     * Read-only state holders. They are stored as they were given, so the body sees their current
     * values on each call.
     */
    public final ValueState showStationInfo;
    public final NearbyPois pois;
    /**
     * Mutable holders for the selected charging and fuel stations. They are shared with the list's
     * tap handlers, so a selection made there reaches the body.
     */
    public final MutableValueState selectedCharging;
    public final MutableValueState selectedFuel;
    public final ValueState communityPois;

    public PoiListLambda(final ValueState showStationInfo, final NearbyPois pois, final MutableValueState selectedCharging,
            final MutableValueState selectedFuel, final ValueState communityPois) {
        this.showStationInfo = showStationInfo;
        this.pois = pois;
        this.selectedCharging = selectedCharging;
        this.selectedFuel = selectedFuel;
        this.communityPois = communityPois;
    }

    @Override
    public Object invoke(final Object innerPadding, final Object composer, final Object changed) {
        // innerPadding comes from the Scaffold on every call and must be a PaddingSpec. The
        // captured values do not change between calls.
        return NearbyPoiScreenKt.NearbyPoiScreenBody(showStationInfo, pois, selectedCharging, selectedFuel, communityPois,
                (PaddingSpec) innerPadding, (UiComposer) composer, (Integer) changed);
    }
}
