package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$SosDialogKt;
import com.eltatec.app.ui.components.ComposableSingletons$TranslationSuggestModalKt;

import kotlin.jvm.functions.Function2;

/**
 * Fixed dialog contents: SOS dialog kinds 25 (the SOS button content), 26 (the title), 27 (an empty
 * box); translation modal kinds 28 (the search field's label), 29 (the suggested field's label).
 */
public final class ComposableContentLambda implements Function2 {
    public final int kind;

    public ComposableContentLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 25:
                return ComposableSingletons$SosDialogKt.sosDialogContent(c, i);
            case 26:
                return ComposableSingletons$SosDialogKt.dialogTitle(c, i);
            case 27:
                return ComposableSingletons$SosDialogKt.emptyBox(c, i);
            case 28:
                return ComposableSingletons$TranslationSuggestModalKt.searchField(c, i);
            default:
                return ComposableSingletons$TranslationSuggestModalKt.suggestedField(c, i);
        }
    }
}
