/*
 * Supplies the toll panel's content as a composer-and-flags function, built from a captured
 * distance in metres and a compact flag.
 */
package unnamed;

import com.eltatec.app.ui.screens.TollPanelKt;

import kotlin.jvm.functions.Function2;

/** The toll panel's Surface content: the label and the distance (TollPanelKt.drawTollContents). */
public final class TollContent implements Function2 {
    public final int distanceMeters;
    public final boolean compact;

    public TollContent(final int distanceMeters, final boolean compact) {
        this.distanceMeters = distanceMeters;
        this.compact = compact;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // The callee takes compact first, which differs from the constructor's distance-first
        // order.
        return TollPanelKt.drawTollContents(compact, distanceMeters, (Composer) composer, (Integer) changed);
    }
}
