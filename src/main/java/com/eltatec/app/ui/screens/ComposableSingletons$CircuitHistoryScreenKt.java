/*
 * Supplies two prebuilt composable bodies for a circuit-history screen: a title text and a back
 * icon. Each body is wrapped once in a ComposableLambda during static initialization, and its
 * getter returns that same object on every call. The public static entry points forward to private
 * bodies. Each body draws only when the composer says its group must run, and otherwise skips the
 * group.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.LambdaFunction2;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;

public final class ComposableSingletons$CircuitHistoryScreenKt {
    public static final ComposableSingletons$CircuitHistoryScreenKt INSTANCE = new ComposableSingletons$CircuitHistoryScreenKt();
    /**
     * Assigned once in the static block and never reassigned here, so the title body keeps one
     * identity for the life of the class.
     */
    private static Function2 lambda$495426524;
    private static Function2 _lambda$_856877252;

    static {
        LambdaFunction2 titleLambda = new LambdaFunction2(5);
        lambda$495426524 = new ComposableLambda(495426524, titleLambda, false);
        LambdaFunction2 backIconLambda = new LambdaFunction2(6);
        _lambda$_856877252 = new ComposableLambda(-856877252, backIconLambda, false);
    }

    // Entry points invoked by the shared lambda class
    public static Unit titleContent(Composer composer, int i) {
        return lambda_495426524$lambda$0(composer, i);
    }

    public static Unit backIconContent(Composer composer, int i) {
        return lambda__856877252$lambda$0(composer, i);
    }

    private static final Unit lambda_495426524$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The second argument is true unless the low two bits of i equal 2: i = 2 gives false and
        // i = 3 gives true. When the call returns false, skipToGroupEnd leaves the group's earlier
        // output in place.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // A blank label, including one of only whitespace, falls back to the built-in French
            // title, so the bar never shows empty text.
            String title = AppSettings.INSTANCE.labelOrBlank("circuit_history_title");
            TextComposable.draw(StringsKt.isBlank(title) ? "Historique Circuit" : title, null, 0L, TextUnitHelper.sp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262126);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__856877252$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Passes null in the slot where the energy-stats back icon passes its localized label.
            Icon.draw(IconFactory.back(), null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda$_856877252$app() {
        return _lambda$_856877252;
    }

    public final Function2 getLambda$495426524$app() {
        return lambda$495426524;
    }
}
