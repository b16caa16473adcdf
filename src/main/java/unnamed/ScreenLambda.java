package unnamed;

import com.eltatec.app.ui.screens.NearbyPoiScreenKt;

import kotlin.jvm.functions.Function2;

/** The nearby POI screen's bars (they close it): kind 14 the back button, 15 the top bar. */
public final class ScreenLambda implements Function2 {
    public final ActionCallback onClose;
    public final int kind;

    public ScreenLambda(final ActionCallback onClose, final int kind) {
        this.onClose = onClose;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return kind == 14 ? NearbyPoiScreenKt.NearbyPoiBottomBar(onClose, (UiComposer) composer, (Integer) changed)
                : NearbyPoiScreenKt.NearbyPoiTopBar(onClose, (UiComposer) composer, (Integer) changed);
    }
}
