/*
 * Holds one static ComposableLambda for the rest alert modal and the row body it can draw, a bold
 * OK label. The public render method forwards to a private body. That body emits the text only
 * when shouldExecute allows, and otherwise skips to the group end.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontWeights;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.PaddingHelper;
import unnamed.RowScope;
import unnamed.ScreenRowContentLambdas;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;

public final class ComposableSingletons$RestAlertModalKt {
    public static final ComposableSingletons$RestAlertModalKt INSTANCE = new ComposableSingletons$RestAlertModalKt();
    private static Function3 lambda$729927001 = new ComposableLambda(729927001, new ScreenRowContentLambdas(18), false);

    public final Function3 getLambda$729927001$app() {
        return lambda$729927001;
    }

    public static Unit renderOkButton(RowScope rowScope, Composer composer, int i) {
        return okButtonContent(rowScope, composer, i);
    }

    private static final Unit okButtonContent(RowScope rowScope, Composer composer, int i) {
        // changed is false only when i & 17 equals 16, for example when i = 16. A value of i = 17
        // makes it true.
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs the body unless the composer is allowed to skip it
        if (composerImpl.shouldExecute(i & 1, changed)) {
            String label = AppSettings.INSTANCE.label("rest_alert_ok");
            // The padded modifier is passed to the label. The label is bold at 22 sp, larger than
            // the default-sized texts in the sibling screens.
            ModifierChain padding = PaddingHelper.padding(ModifierCompanion.INSTANCE, 24.0f, 0.0f, 2);
            FontWeights fontWeights = FontWeights.Bold;
            TextComposable.text(label, padding, 0L, TextUnitHelper.sp(22), null, fontWeights, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597488, 0, 262060);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
