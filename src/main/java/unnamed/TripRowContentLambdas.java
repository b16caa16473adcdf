package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$TripAnalysisDialogKt;

import kotlin.jvm.functions.Function3;

/**
 * Button contents (RowScope) of the trip analysis dialog's holder: kind 26 the "ask the AI" button
 * (getLambda$156032567$app), kind 25 the close button (getLambda$_1157814619$app).
 */
public final class TripRowContentLambdas implements Function3 {
    public final int kind;

    public TripRowContentLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        return kind == 26
                ? ComposableSingletons$TripAnalysisDialogKt.renderAskAiButton((RowScope) scope, (Composer) composer, (Integer) changed)
                : ComposableSingletons$TripAnalysisDialogKt.renderCloseButton((RowScope) scope, (Composer) composer, (Integer) changed);
    }
}
