/*
 * Re-runs NearbyPoiScreen when the composition runtime asks for a restart. It passes the captured
 * POI data, the close callback and the original flags back in, together with the new composer and
 * update flags.
 */
package unnamed;

import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

import kotlin.jvm.functions.Function2;

/** NearbyPoiScreen's restart block (kind 1): composes it again with the same arguments. */
public final class RecomposeLambda implements Function2 {
    public final NearbyPois pois;
    public final ActionCallback onClose;
    /**
     * These are the flags from the first composition. They travel alongside the fresh updateFlags,
     * and one does not replace the other.
     */
    public final int changed;
    public final int kind;

    public RecomposeLambda(final NearbyPois pois, final ActionCallback onClose, final int changed, final int kind) {
        this.pois = pois;
        this.onClose = onClose;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object updateFlags) {
        // The argument order matches the screen function: data first, then both flag values around
        // the composer.
        return NearbyPoiScreenKt.NearbyPoiScreenRecomposed(pois, onClose, changed, (UiComposer) composer, (Integer) updateFlags);
    }
}
