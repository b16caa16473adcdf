package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$TranslationSuggestModalKt;
import com.eltatec.app.ui.components.ComposableSingletons$UpdateAvailableDialogKt;

/** Fixed texts: kind 0 the translation modal's comment field label, kind 20 the update dialog's title. */
public final class TextLambda implements Function2 {
    public final int kind;

    public TextLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return kind == 0
                ? ComposableSingletons$TranslationSuggestModalKt.commentField((Composer) composer, (Integer) changed)
                : ComposableSingletons$UpdateAvailableDialogKt.updateTitleText((Composer) composer, (Integer) changed);
    }
}
