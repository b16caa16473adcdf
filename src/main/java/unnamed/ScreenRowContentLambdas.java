package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$OsmReportManageScreenKt;
import com.eltatec.app.ui.screens.ComposableSingletons$RestAlertModalKt;

import kotlin.jvm.functions.Function3;

/**
 * Button contents (RowScope) of the screens' holders: kind 18 the rest alert's OK label; the OSM report
 * screen's delete (kind 11, getLambda$70672830$app), submit (kind 12, getLambda$_1415999008$app) and
 * save (kind 10, getLambda$620836476$app) buttons.
 */
public final class ScreenRowContentLambdas implements Function3 {
    public final int kind;

    public ScreenRowContentLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        final RowScope s = (RowScope) scope;
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 10:
                return ComposableSingletons$OsmReportManageScreenKt.renderSaveButton(s, c, i);
            case 11:
                return ComposableSingletons$OsmReportManageScreenKt.renderDeleteButton(s, c, i);
            case 12:
                return ComposableSingletons$OsmReportManageScreenKt.renderSubmitButton(s, c, i);
            default:
                return ComposableSingletons$RestAlertModalKt.renderOkButton(s, c, i);
        }
    }
}
