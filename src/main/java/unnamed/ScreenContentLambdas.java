package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$OsmReportManageScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Fixed contents of the screens' holders: the OSM report screen's description label (kind 20,
 * getLambda$_717750405$app) and back arrow (kind 21, getLambda$484266539$app).
 */
public final class ScreenContentLambdas implements Function2 {
    public final int kind;

    public ScreenContentLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return kind == 20
                ? ComposableSingletons$OsmReportManageScreenKt.renderDescription((Composer) composer, (Integer) changed)
                : ComposableSingletons$OsmReportManageScreenKt.renderBackIcon((Composer) composer, (Integer) changed);
    }
}
