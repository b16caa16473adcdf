package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$TripAnalysisDialogKt;
import com.eltatec.app.ui.screens.ComposableSingletons$TripMapScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Fixed contents of the trip screens' holders: kind 1 the analysis dialog's close icon, kind 16 the
 * trip map's back arrow (getLambda$_272740428$app), kind 15 its share icon (getLambda$789762073$app).
 */
public final class TripContentLambdas implements Function2 {
    public final int kind;

    public TripContentLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        switch (kind) {
            case 1:
                return ComposableSingletons$TripAnalysisDialogKt.renderCloseIcon((Composer) composer, (Integer) changed);
            case 16:
                return ComposableSingletons$TripMapScreenKt.renderBackIcon((Composer) composer, (Integer) changed);
            default:
                return ComposableSingletons$TripMapScreenKt.renderShareIcon((Composer) composer, (Integer) changed);
        }
    }
}
