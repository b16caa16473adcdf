/*
 * Provides two prebuilt button bodies for a fuel-station detail dialog. One is a navigate button
 * showing an 18-unit icon, an 8-unit gap and a label; the other is a close button with muted text.
 * Both take a RowScope they never read, draw only when shouldExecute allows, and are wrapped once
 * in ComposableLambda objects returned by getters. Unlike the other screens' bodies, these read
 * labels through AppSettings.label and apply no blank fallback here.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.IconSet;
import unnamed.IconVector;
import unnamed.LambdaFunction3;
import unnamed.ModifierCompanion;
import unnamed.RowScope;
import unnamed.SizeModifiers;
import unnamed.Spacer;
import unnamed.TextComposable;

public final class ComposableSingletons$FuelStationDetailDialogKt {
    public static final ComposableSingletons$FuelStationDetailDialogKt INSTANCE = new ComposableSingletons$FuelStationDetailDialogKt();
    private static Function3 lambda$2014539264;
    private static Function3 lambda$1865374285;

    static {
        LambdaFunction3 navigateButtonLambda = new LambdaFunction3(27);
        lambda$2014539264 = new ComposableLambda(2014539264, navigateButtonLambda, false);
        LambdaFunction3 closeButtonLambda = new LambdaFunction3(28);
        lambda$1865374285 = new ComposableLambda(1865374285, closeButtonLambda, false);
    }

    // Entry points invoked by the shared lambda class
    public static Unit navigateButtonContent(RowScope rowScope, Composer composer, int i) {
        return lambda_2014539264$lambda$0(rowScope, composer, i);
    }

    public static Unit closeButtonContent(RowScope rowScope, Composer composer, int i) {
        return lambda_1865374285$lambda$0(rowScope, composer, i);
    }

    private static final Unit lambda_1865374285$lambda$0(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // With (i & 17) != 16, i = 16 skips the group and keeps the old label, while i = 17
        // redraws it.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The text color comes from TokensKt.getTextMuted read through the composer, so it
            // follows the theme tokens instead of a fixed value.
            TextComposable.draw(AppSettings.INSTANCE.label("info_close"), null, TokensKt.getTextMuted(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2014539264$lambda$0(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // Icon, spacer and text are emitted in that order, which is their order inside the
            // button's row.
            IconVector navigateIcon = IconSet.navigate();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Icon.draw(navigateIcon, null, SizeModifiers.size(companion, 18.0f), 0L, composerImpl, 432, 8);
            // The 8-unit-wide spacer keeps the 18-unit icon from touching the label.
            Spacer.draw(composerImpl, SizeModifiers.width(companion, 8.0f));
            TextComposable.draw(AppSettings.INSTANCE.label("poi_fuel_navigate"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Both getters return the objects built in the static block, so every caller shares one
     * instance per button.
     */
    public final Function3 getLambda$1865374285$app() {
        return lambda$1865374285;
    }

    public final Function3 getLambda$2014539264$app() {
        return lambda$2014539264;
    }
}
