package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$RestAlertModalKt;

/** Button contents (RowScope) of the screens' holders: kind 18 is the rest alert's OK label. */
public final class ScreenRowContentLambdas implements Function3 {
    public final int kind;

    public ScreenRowContentLambdas(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        return ComposableSingletons$RestAlertModalKt.renderOkButton((RowScope) scope, (Composer) composer, (Integer) changed);
    }
}
