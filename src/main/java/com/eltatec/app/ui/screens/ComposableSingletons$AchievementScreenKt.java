/*
 * Holds one shared composable lambda that draws the back arrow in a top bar. The arrow is tinted
 * with the theme's primary text color and labelled by the "cd_back" setting. The static
 * initializer creates the instance and the lambda once. backIcon runs the body, and the getter
 * returns the stored lambda.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.TwoArgLambda;

// Constant composable lambda of AchievementScreen: the back-arrow icon of the top bar.
public final class ComposableSingletons$AchievementScreenKt {

    public static final ComposableSingletons$AchievementScreenKt INSTANCE;
    private static Function2 lambda$1624866979;

    static {
        ComposableSingletons$AchievementScreenKt composableSingletons$AchievementScreenKt = new ComposableSingletons$AchievementScreenKt();
        INSTANCE = composableSingletons$AchievementScreenKt;
        lambda$1624866979 = new ComposableLambdaImpl(1624866979, new TwoArgLambda(1), false);
    }

    // Entry point called by the lambda class.
    public static Unit backIcon(Composer composer, int i) {
        return lambda_1624866979$lambda$0(composer, i);
    }

    private static final Unit lambda_1624866979$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // i carries change flags. For i = 2 the low two bits equal 2, so false is passed; for i =
        // 3 true is passed. When shouldExecute returns false, no icon is emitted and
        // skipToGroupEnd is called instead.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            Icon.show(IconFactory.back(), AppSettings.INSTANCE.label("cd_back"), null, TokensKt.getTextPrimary(composerImpl, 0), composerImpl, 0, 4);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda$1624866979$app() {
        return lambda$1624866979;
    }
}
