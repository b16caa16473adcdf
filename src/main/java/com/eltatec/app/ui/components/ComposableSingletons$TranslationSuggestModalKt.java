/*
 * Supplies four text pieces for the translation suggestion modal as composable lambdas with static
 * entry points. Static fields wrap DialogButtonLambda, ComposableContentLambda or TextLambda
 * objects in ComposableLambda instances, and getters on INSTANCE return them. Each content method
 * renders AppSettings.label for a fixed key with TextComposable.text. Unlike the pieces in the
 * circuit, loop, SOS and vehicle files, it has no isBlank check and no built-in fallback.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.Composer;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.ComposableContentLambda;
import unnamed.DialogButtonLambda;
import unnamed.RowScope;
import unnamed.TextComposable;
import unnamed.TextLambda;

public final class ComposableSingletons$TranslationSuggestModalKt {
    public static final ComposableSingletons$TranslationSuggestModalKt INSTANCE = new ComposableSingletons$TranslationSuggestModalKt();

    /**
     * This is the only Function3 here, taking a RowScope for the update later button; the three
     * field labels are Function2.
     */
    private static Function3 updateLaterButtonLambda = new ComposableLambda(-513763710, new DialogButtonLambda(24), false);

    private static Function2 searchFieldLambda = new ComposableLambda(1649743592, new ComposableContentLambda(28), false);

    private static Function2 suggestedFieldLambda = new ComposableLambda(960526459, new ComposableContentLambda(29), false);

    /**
     * This lambda is built around TextLambda(0), while the other two field lambdas use
     * ComposableContentLambda.
     */
    private static Function2 commentFieldLambda = new ComposableLambda(-34678350, new TextLambda(0), false);

    public static Unit updateLaterButton(RowScope rowScope, Composer composer, int i) {
        return updateLaterButtonContent(rowScope, composer, i);
    }

    public static Unit suggestedField(Composer composer, int i) {
        return suggestedFieldContent(composer, i);
    }

    public static Unit commentField(Composer composer, int i) {
        return commentFieldContent(composer, i);
    }

    public static Unit searchField(Composer composer, int i) {
        return searchFieldContent(composer, i);
    }

    private static final Unit searchFieldContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // The label goes straight from AppSettings.label into the text call, so whatever comes
            // back for "translation_search_field" is drawn as is.
            TextComposable.text(AppSettings.INSTANCE.label("translation_search_field"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit suggestedFieldContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // This is the same pattern with the "translation_field_suggested" key and default
            // style arguments.
            TextComposable.text(AppSettings.INSTANCE.label("translation_field_suggested"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit commentFieldContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            TextComposable.text(AppSettings.INSTANCE.label("translation_field_comment"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit updateLaterButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This is the row-scoped check: i = 16 skips the body, and i = 0 or 17 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The update dialog's later button uses the same "update_later" key, so both buttons
            // show the same text.
            TextComposable.text(AppSettings.INSTANCE.label("update_later"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getter name embeds the lambda's key, 1649743592; negative keys appear with a leading
     * underscore instead of a minus sign.
     */
    public final Function2 getLambda$1649743592$app() {
        return searchFieldLambda;
    }

    public final Function3 getLambda$_513763710$app() {
        return updateLaterButtonLambda;
    }

    public final Function2 getLambda$960526459$app() {
        return suggestedFieldLambda;
    }

    public final Function2 getLambda$_34678350$app() {
        return commentFieldLambda;
    }
}
