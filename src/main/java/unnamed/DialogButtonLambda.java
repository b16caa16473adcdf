/*
 * Renders a button's content inside a RowScope for one of two dialogs, picked by kind.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$SosDialogKt;
import com.eltatec.app.ui.components.ComposableSingletons$TranslationSuggestModalKt;

import kotlin.jvm.functions.Function3;

/** Dialog button contents (RowScope): kind 23 the SOS dialog's close, kind 24 the translation modal's "later". */
public final class DialogButtonLambda implements Function3 {
    public final int kind;

    public DialogButtonLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // Only kind 23 reaches the SOS dialog's closeButton; any other kind, 24 included, renders
        // the translation modal's updateLaterButton.
        return kind == 23
                ? ComposableSingletons$SosDialogKt.closeButton((RowScope) scope, (Composer) composer, (Integer) changed)
                : ComposableSingletons$TranslationSuggestModalKt.updateLaterButton((RowScope) scope, (Composer) composer, (Integer) changed);
    }
}
