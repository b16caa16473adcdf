/*
 * Composes one selectable station section of the nearby POI list: kind 0 gives charging and any
 * other value gives fuel. The section receives the mutable selection holder so that a tap inside
 * it can record the chosen station.
 */
package unnamed;

import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

import kotlin.jvm.functions.Function3;

/** A selectable station section of the nearby POI list: kind 0 charging, 1 fuel. */
public final class PoiSectionLambda implements Function3 {
    public final NearbyPois pois;
    /**
     * The holder is passed to the section on every call, so a selection it makes persists across
     * recompositions.
     */
    public final MutableValueState selected;
    public final int kind;

    public PoiSectionLambda(final NearbyPois pois, final MutableValueState selected, final int kind) {
        this.pois = pois;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object item, final Object composer, final Object changed) {
        // Only kind 0 selects charging. Kind 1, and any other value, renders the fuel section.
        return kind == 0 ? NearbyPoiScreenKt.NearbyChargingSection(pois, selected, (ItemScope) item, (UiComposer) composer, (Integer) changed)
                : NearbyPoiScreenKt.NearbyFuelSection(pois, selected, (ItemScope) item, (UiComposer) composer, (Integer) changed);
    }
}
