/*
 * Holds two composable lambdas for the nearby points-of-interest screen, a bold title and a back
 * arrow, each built once in a static field and handed out through its getter. Each lambda casts
 * its composer and flag arguments and calls a private static body. The body draws only when
 * shouldExecute agrees, and otherwise calls skipToGroupEnd.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.ArrowIcons;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontWeights;
import unnamed.Icon;
import unnamed.TextComposable;

/** The nearby POI screen's fixed lambdas: its title and its back arrow. */
public final class ComposableSingletons$NearbyPoiScreenKt {
    public static final ComposableSingletons$NearbyPoiScreenKt INSTANCE = new ComposableSingletons$NearbyPoiScreenKt();
    /**
     * The integer passed to each ComposableLambda is the same number as in its field and getter
     * names.
     */
    private static final ComposableLambda lambda$2198933 = new ComposableLambda(2198933,
            (Function2) (composer, changed) -> title((Composer) composer, (Integer) changed), false);
    private static final ComposableLambda lambda$929154613 = new ComposableLambda(929154613,
            (Function2) (composer, changed) -> backIcon((Composer) composer, (Integer) changed), false);

    public final ComposableLambda getLambda$2198933$app() {
        return lambda$2198933;
    }

    public final ComposableLambda getLambda$929154613$app() {
        return lambda$929154613;
    }

    private static Unit title(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The second argument is false only when the low two bits of changed are exactly 2:
        // changed = 2 gives false, while 0, 1 or 3 give true.
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The title text is the AppSettings label nearby_pois, drawn in the theme's primary
            // text colour, which is read through this same composer.
            TextComposable.text(AppSettings.INSTANCE.label("nearby_pois"), null, TokensKt.getTextPrimary(composerImpl, 0), 0L, null,
                    FontWeights.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262074);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static Unit backIcon(Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The close label becomes the arrow's content description.
            Icon.icon(ArrowIcons.back(), AppSettings.INSTANCE.label("close"), null, TokensKt.getTextPrimary(composerImpl, 0), composerImpl, 0, 4);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
