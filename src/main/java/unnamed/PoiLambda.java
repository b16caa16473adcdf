/*
 * Composes one plain section of the nearby POI list from the captured NearbyPois. The section is
 * chosen by kind: 0 gives services and any other value gives parking.
 */
package unnamed;

import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

import kotlin.jvm.functions.Function3;

/** A plain section of the nearby POI list: kind 0 services, 1 parking. */
public final class PoiLambda implements Function3 {
    public final NearbyPois pois;
    public final int kind;

    public PoiLambda(final NearbyPois pois, final int kind) {
        this.pois = pois;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object item, final Object composer, final Object changed) {
        // Only kind 0 selects services. Kind 1, and any other value, renders the parking section.
        return kind == 0 ? NearbyPoiScreenKt.NearbyServicesSection(pois, (ItemScope) item, (UiComposer) composer, (Integer) changed)
                : NearbyPoiScreenKt.NearbyParkingSection(pois, (ItemScope) item, (UiComposer) composer, (Integer) changed);
    }
}
