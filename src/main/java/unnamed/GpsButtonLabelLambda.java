/*
 * Dispatches a Kotlin Function3 call to one of two fixed GPS screen button labels, chosen by the
 * kind given at construction. invoke casts its untyped scope, composer and flag arguments and
 * forwards them to the matching ComposableSingletons$GpsScreenKt method, returning that method's
 * result unchanged.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$GpsScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * GpsScreen's fixed button labels (RowScope), by kind, with the holder getter that serves each:
 * 4 historyCancelText (getLambda$_1421254153$app)
 * 5 businessActivateConfirm (getLambda$_1114907399$app)
 */
public final class GpsButtonLabelLambda implements Function3 {
    public final int kind;

    public GpsButtonLabelLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        final ComposerRef c = (ComposerRef) composer;
        // Unboxing throws if changed is null or not an Integer, before any label is composed.
        final int i = (Integer) changed;
        switch (kind) {
            case 4:
                return ComposableSingletons$GpsScreenKt.historyCancelText((RowScopeRef) scope, c, i);
            // Every kind other than 4 lands here, so 5 and any unexpected value all render the
            // confirm label.
            default:
                return ComposableSingletons$GpsScreenKt.businessActivateConfirm((RowScopeRef) scope, c, i);
        }
    }
}
