/*
 * Supplies the update dialog's title and five button labels as composable lambdas with static
 * entry points. Static fields wrap ActionLambda objects numbered 10 through 14 and one TextLambda
 * in ComposableLambda instances, and getters on INSTANCE return them. Each content method runs
 * only when shouldExecute passes. It then draws AppSettings.label for a fixed key with default
 * style and no blank fallback; otherwise it calls skipToGroupEnd.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.ActionLambda;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.RowScope;
import unnamed.TextComposable;
import unnamed.TextLambda;

public final class ComposableSingletons$UpdateAvailableDialogKt {
    public static final ComposableSingletons$UpdateAvailableDialogKt INSTANCE = new ComposableSingletons$UpdateAvailableDialogKt();

    /**
     * The five button fields are Function3 because their content takes a RowScope; the title field
     * is the only Function2.
     */
    private static Function3 downloadButtonLambda = new ComposableLambda(-1202675795, new ActionLambda(10), false);

    private static Function3 retryButtonLambda = new ComposableLambda(-768464106, new ActionLambda(11), false);

    private static Function3 downloadAgainButtonLambda = new ComposableLambda(-6582795, new ActionLambda(12), false);

    private static Function3 installButtonLambda = new ComposableLambda(755298516, new ActionLambda(13), false);

    private static Function3 laterButtonLambda = new ComposableLambda(1847869060, new ActionLambda(14), false);

    private static Function2 updateTitleTextLambda = new ComposableLambda(1878391113, new TextLambda(20), false);

    /**
     * Public entry points forward to the private methods and always return Unit.INSTANCE.
     */
    public static Unit installButton(RowScope rowScope, Composer composer, int i) {
        return installButtonContent(rowScope, composer, i);
    }

    public static Unit downloadButton(RowScope rowScope, Composer composer, int i) {
        return downloadButtonContent(rowScope, composer, i);
    }

    public static Unit updateTitleText(Composer composer, int i) {
        return updateTitleTextContent(composer, i);
    }

    public static Unit retryButton(RowScope rowScope, Composer composer, int i) {
        return retryButtonContent(rowScope, composer, i);
    }

    public static Unit downloadAgainButton(RowScope rowScope, Composer composer, int i) {
        return downloadAgainButtonContent(rowScope, composer, i);
    }

    public static Unit laterButton(RowScope rowScope, Composer composer, int i) {
        return laterButtonContent(rowScope, composer, i);
    }

    private static final Unit laterButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // For example, i = 16 skips the body, while i = 0 or 17 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            TextComposable.text(AppSettings.INSTANCE.label("update_later"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit updateTitleTextContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The title has no row scope, so it tests bits 0 and 1 instead: i = 2 skips the body, and
        // i = 3 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            TextComposable.text(AppSettings.INSTANCE.label("update_available_title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit installButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // This reads "update_install" and, like every label here, passes 0L for color and
            // size.
            TextComposable.text(AppSettings.INSTANCE.label("update_install"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit downloadButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // This reads "update_download", the same key the download again button uses, so both
            // buttons show identical text.
            TextComposable.text(AppSettings.INSTANCE.label("update_download"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit downloadAgainButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // This differs from the download button only by its lambda key and field; the label
            // key is the same.
            TextComposable.text(AppSettings.INSTANCE.label("update_download"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit retryButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // This reads "update_retry" with the same default style arguments as the other labels.
            TextComposable.text(AppSettings.INSTANCE.label("update_retry"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter's name holds its field's key, with an underscore for a minus sign; this one
     * returns the lambda keyed -1202675795.
     */
    public final Function3 getLambda$_1202675795$app() {
        return downloadButtonLambda;
    }

    public final Function3 getLambda$_6582795$app() {
        return downloadAgainButtonLambda;
    }

    public final Function3 getLambda$_768464106$app() {
        return retryButtonLambda;
    }

    public final Function3 getLambda$1847869060$app() {
        return laterButtonLambda;
    }

    public final Function2 getLambda$1878391113$app() {
        return updateTitleTextLambda;
    }

    public final Function3 getLambda$755298516$app() {
        return installButtonLambda;
    }
}
