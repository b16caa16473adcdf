/*
 * Supplies two static ComposableLambda instances for the trip map screen, plus the bodies for its
 * back and share icons. Each public render method forwards to a private body. The body computes a
 * changed flag, draws an icon when shouldExecute allows, and otherwise calls skipToGroupEnd.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import unnamed.ColorAlphaUtils;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.ShareIcons;
import unnamed.TripContentLambdas;
import unnamed.VectorImage;

public final class ComposableSingletons$TripMapScreenKt {
    public static final ComposableSingletons$TripMapScreenKt INSTANCE = new ComposableSingletons$TripMapScreenKt();
    private static Function2 _lambda$_272740428 = new ComposableLambda(-272740428, new TripContentLambdas(16), false);
    private static Function2 lambda$789762073 = new ComposableLambda(789762073, new TripContentLambdas(15), false);

    public final Function2 getLambda$_272740428$app() {
        return _lambda$_272740428;
    }

    public final Function2 getLambda$789762073$app() {
        return lambda$789762073;
    }

    public static Unit renderBackIcon(Composer composer, int i) {
        return backIconContent(composer, i);
    }

    private static final Unit backIconContent(Composer composer, int i) {
        // Only the low two bits of i matter here. For example, i = 2 leaves changed false, while i
        // = 3 sets it true.
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs the body unless the composer is allowed to skip it
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The tint is ColorAlphaUtils.Unspecified rather than a theme token, and the share
            // icon below does the same.
            Icon.draw(IconFactory.getArrowBack(), AppSettings.INSTANCE.label("cd_back"), null, ColorAlphaUtils.Unspecified, composerImpl, 3072, 4);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderShareIcon(Composer composer, int i) {
        return shareIconContent(composer, i);
    }

    private static final Unit shareIconContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            VectorImage share = ShareIcons.getShare();
            // The share icon's content description comes from trip_share_cd. If that label is
            // blank, it falls back to a fixed French phrase, so the icon still carries a
            // description.
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("trip_share_cd");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Partager le trajet";
            }
            Icon.draw(share, labelOrBlank, null, ColorAlphaUtils.Unspecified, composerImpl, 3072, 4);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
