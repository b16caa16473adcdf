/*
 * Holds two shared composable lambdas for the charging-station detail dialog buttons: a close
 * label in muted text, and a navigate row with an icon, a spacer and a label. Both are built once
 * in the static initializer and reached through the static entry points and the getters. Each body
 * runs only when shouldExecute allows it and otherwise calls skipToGroupEnd.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.ImageVector;
import unnamed.ModifierCompanion;
import unnamed.NavigationIcons;
import unnamed.RowScope;
import unnamed.SizeModifiers;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.ThreeArgLambda;

// Constant button contents of the charging-station detail dialog: navigate and close.
public final class ComposableSingletons$ChargingStationDetailDialogKt {

    public static final ComposableSingletons$ChargingStationDetailDialogKt INSTANCE;
    private static Function3 lambda$280400054;
    private static Function3 lambda$1807474691;

    static {
        ComposableSingletons$ChargingStationDetailDialogKt composableSingletons$ChargingStationDetailDialogKt = new ComposableSingletons$ChargingStationDetailDialogKt();
        INSTANCE = composableSingletons$ChargingStationDetailDialogKt;
        lambda$280400054 = new ComposableLambdaImpl(280400054, new ThreeArgLambda(7), false);
        lambda$1807474691 = new ComposableLambdaImpl(1807474691, new ThreeArgLambda(8), false);
    }

    // Entry points called by the lambda class.
    public static Unit closeLabel(RowScope rowScope, Composer composer, int i) {
        return lambda_1807474691$lambda$0(rowScope, composer, i);
    }

    public static Unit navigateLabel(RowScope rowScope, Composer composer, int i) {
        return lambda_280400054$lambda$0(rowScope, composer, i);
    }

    private static final Unit lambda_1807474691$lambda$0(RowScope rowScope, Composer composer, int i) {
        // Bits 0 and 4 of i are tested together. i = 16 gives 16 and passes false, while i = 17
        // gives 17 and passes true, as does any other combination.
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            // Calls label() directly, so there is no built-in fallback text here. The color is the
            // theme's muted text token.
            TextComposable.text(AppSettings.INSTANCE.label("info_close"), null, TokensKt.getTextMuted(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_280400054$lambda$0(RowScope rowScope, Composer composer, int i) {
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            ImageVector navigateIcon = NavigationIcons.navigate();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The icon is forced to 18 by 18 and has no content description. An 8-wide spacer
            // separates it from the "poi_fuel_navigate" label that follows.
            Icon.show(navigateIcon, null, SizeModifiers.size(companion, 18.0f), 0L, composerImpl, 432, 8);
            Spacer.place(composerImpl, SizeModifiers.width(companion, 8.0f));
            TextComposable.text(AppSettings.INSTANCE.label("poi_fuel_navigate"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the instances stored at class initialization, so each call yields the
     * same lambda object.
     */
    public final Function3 getLambda$1807474691$app() {
        return lambda$1807474691;
    }

    public final Function3 getLambda$280400054$app() {
        return lambda$280400054;
    }
}
