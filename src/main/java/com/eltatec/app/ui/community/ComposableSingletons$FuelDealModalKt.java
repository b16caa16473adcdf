/*
 * Holds three fixed composable lambdas for the fuel deal dialog: the title and two button labels,
 * each showing the label for a fixed key. They are built once in static fields and reached through
 * the getters. The title and buttonLabel helpers do the drawing, and the parking advice dialog
 * calls them as well.
 */
package com.eltatec.app.ui.community;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontWeights;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;

/** The fuel deal dialog's fixed lambdas: its title and its two button labels. */
public final class ComposableSingletons$FuelDealModalKt {
    public static final ComposableSingletons$FuelDealModalKt INSTANCE = new ComposableSingletons$FuelDealModalKt();
    /**
     * The Function2 lambda takes only the composer and the changed flags; the two Function3
     * lambdas below also take a scope that they ignore.
     */
    private static final ComposableLambda lambda$496665925 = new ComposableLambda(496665925,
            (Function2) (composer, changed) -> title("ai_fuel_deal_title", (Composer) composer, (Integer) changed), false);
    private static final ComposableLambda lambda$_31723471 = new ComposableLambda(-31723471,
            (Function3) (scope, composer, changed) -> buttonLabel("ai_fuel_deal_navigate", (Composer) composer, (Integer) changed), false);
    private static final ComposableLambda lambda$_1774673792 = new ComposableLambda(-1774673792,
            (Function3) (scope, composer, changed) -> buttonLabel("ai_fuel_deal_dismiss", (Composer) composer, (Integer) changed), false);

    public final ComposableLambda getLambda$496665925$app() {
        return lambda$496665925;
    }

    public final ComposableLambda getLambda$_31723471$app() {
        return lambda$_31723471;
    }

    public final ComposableLambda getLambda$_1774673792$app() {
        return lambda$_1774673792;
    }

    /** A dialog title: the label for key, bold, 18 sp, in the primary text colour. */
    static Unit title(String key, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // When shouldExecute allows it, the text is emitted; otherwise skipToGroupEnd keeps the
        // previous output, so the label is not read again.
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Only the text, colour, size and weight are set here; the other arguments are left at
            // their empty or zero values.
            TextComposable.text(AppSettings.INSTANCE.label(key), null, TokensKt.getTextPrimary(composerImpl, 0), TextUnitHelper.sp(18), null,
                    FontWeights.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262058);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /** A button's label: the label for key in the button's content colour. */
    static Unit buttonLabel(String key, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changed & 1, (changed & 17) != 16)) {
            // Colour and size are left at zero, so the text takes them from the button around it.
            TextComposable.text(AppSettings.INSTANCE.label(key), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
