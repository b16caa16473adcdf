/*
 * Supplies the fixed composable pieces of the trip analysis dialog. These are three static
 * ComposableLambda instances built from TripRowContentLambdas and TripContentLambdas objects, plus
 * bodies for an ask-advice button row, a close text button and a close icon. Each public render
 * method forwards to a private body. The body computes a changed flag from its int argument, draws
 * only when shouldExecute allows, and otherwise calls skipToGroupEnd.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.Alignment;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DividerHelper;
import unnamed.Icon;
import unnamed.ModifierCompanion;
import unnamed.PaddingKt;
import unnamed.RowScope;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.TripContentLambdas;
import unnamed.TripRowContentLambdas;

public final class ComposableSingletons$TripAnalysisDialogKt {
    public static final ComposableSingletons$TripAnalysisDialogKt INSTANCE = new ComposableSingletons$TripAnalysisDialogKt();
    /**
     * Each lambda is created once at class load, and every getter returns that same instance.
     */
    private static Function3 lambda$156032567 = new ComposableLambda(156032567, new TripRowContentLambdas(26), false);
    private static Function3 _lambda$_1157814619 = new ComposableLambda(-1157814619, new TripRowContentLambdas(25), false);
    private static Function2 _lambda$_978643460 = new ComposableLambda(-978643460, new TripContentLambdas(1), false);

    public final Function3 getLambda$_1157814619$app() {
        return _lambda$_1157814619;
    }

    public final Function2 getLambda$_978643460$app() {
        return _lambda$_978643460;
    }

    public final Function3 getLambda$156032567$app() {
        return lambda$156032567;
    }

    public static Unit renderAskAiButton(RowScope rowScope, Composer composer, int i) {
        return askAiContent(rowScope, composer, i);
    }

    private static final Unit askAiContent(RowScope rowScope, Composer composer, int i) {
        // With i = 16 the masked value is 16, so changed is false. Any other combination of bits 0
        // and 4, such as 17, makes it true.
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs the body unless the composer is allowed to skip it
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The icon has no content description, so the label next to it is the only text in the
            // row. A spacer padded by 6 keeps the icon and label apart.
            Icon.draw(Alignment.getSendIcon(), null, null, 0L, composerImpl, 48, 12);
            Spacer.spacer(composerImpl, PaddingKt.padding(ModifierCompanion.INSTANCE, 6.0f));
            // If trip_analyze_ai_btn is blank, the fixed French fallback is shown, including its
            // leading sparkle character.
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("trip_analyze_ai_btn");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "✨ Demander un conseil IA";
            }
            TextComposable.text(labelOrBlank, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderCloseButton(RowScope rowScope, Composer composer, int i) {
        return closeButtonContent(rowScope, composer, i);
    }

    private static final Unit closeButtonContent(RowScope rowScope, Composer composer, int i) {
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The close label is drawn in the accent colour. Unlike the muted and primary colour
            // getters used elsewhere, getAccent reads no composer.
            TextComposable.text(AppSettings.INSTANCE.label("info_close"), null, TokensKt.getAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 384, 0, 262138);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderCloseIcon(Composer composer, int i) {
        return closeIconContent(composer, i);
    }

    private static final Unit closeIconContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The close icon from DividerHelper is tinted muted and has no content description.
            Icon.draw(DividerHelper.getClose(), null, null, TokensKt.getTextMuted(composerImpl, 0), composerImpl, 48, 4);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
