/*
 * Dispatches a Kotlin Function2 call to one of the GPS screen's fixed drawer icons, titles and
 * texts, chosen by the kind given at construction. Each instance holds only that kind. invoke
 * casts the composer and the changed flags, then makes a single call into
 * ComposableSingletons$GpsScreenKt and returns its result. No scope argument is taken, unlike the
 * RowScope button labels. Adding a drawer entry means adding both a case here and the kind the
 * caller constructs with; otherwise the call falls to the default branch.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$GpsScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * GpsScreen's fixed drawer icons, titles and texts, by kind, with the holder getter that serves each:
 * 4 navToDrawerIcon (getLambda$1378089060$app)
 * 5 demoTapToStop (getLambda$1869042544$app)
 * 6 navToDrawerTitle (getLambda$1346905056$app)
 * 7 statsTitle (getLambda$1715044138$app)
 * 8 nearbyPoisIcon (getLambda$362429694$app)
 * 9 cdInfoIcon (getLambda$_1631880577$app)
 * 10 settingsIcon (getLambda$_301671984$app)
 * 11 historyIcon (getLambda$712933865$app)
 * 12 statsIcon (getLambda$1416594021$app)
 * 13 businessActivateTitle (getLambda$884492588$app)
 * 14 nearbyPoisTitle (getLambda$_323366958$app)
 * 15 circuitPickSection (getLambda$1584177486$app)
 * 16 menuIcon (getLambda$_1683938862$app)
 * 17 achievementsTitle (getLambda$223605582$app)
 * 18 achievementsIcon (getLambda$1875043725$app)
 * 19 circuitHistoryIcon (getLambda$1971986953$app)
 * 20 historyTitle (getLambda$981435816$app)
 * 21 leaderboardTitle (getLambda$1620477297$app)
 * 22 militaryTechIcon (getLambda$_766945555$app)
 * 23 cdInfoTitle (getLambda$_1757496692$app)
 * 24 settingsTitle (getLambda$_106058549$app)
 * 25 businessActivateMessage (getLambda$_9115321$app)
 * 26 circuitHistoryTitle (getLambda$_1096609686$app)
 * 27 listIcon (getLambda$_999666458$app)
 */
public final class GpsDrawerLambda implements Function2 {
    /**
     * Fixed at construction and read on every invoke, so one instance always renders the same
     * drawer element.
     */
    public final int kind;

    public GpsDrawerLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // Both casts run before the switch, so a wrong composer type or a null changed value fails
        // for every kind alike.
        final ComposerRef c = (ComposerRef) composer;
        final int i = (Integer) changed;
        // The listed cases run from 4 to 26 with no gaps. Any kind outside that range, such as 0
        // or 30, is not rejected and reaches the default branch.
        switch (kind) {
            // Icons and titles are interleaved here rather than grouped. For example, kind 6 is
            // the navigation title while kind 4 is its icon.
            case 4:
                return ComposableSingletons$GpsScreenKt.navToDrawerIcon(c, i);
            case 5:
                return ComposableSingletons$GpsScreenKt.demoTapToStop(c, i);
            case 6:
                return ComposableSingletons$GpsScreenKt.navToDrawerTitle(c, i);
            case 7:
                return ComposableSingletons$GpsScreenKt.statsTitle(c, i);
            case 8:
                return ComposableSingletons$GpsScreenKt.nearbyPoisIcon(c, i);
            case 9:
                return ComposableSingletons$GpsScreenKt.cdInfoIcon(c, i);
            case 10:
                return ComposableSingletons$GpsScreenKt.settingsIcon(c, i);
            case 11:
                return ComposableSingletons$GpsScreenKt.historyIcon(c, i);
            case 12:
                return ComposableSingletons$GpsScreenKt.statsIcon(c, i);
            case 13:
                return ComposableSingletons$GpsScreenKt.businessActivateTitle(c, i);
            case 14:
                return ComposableSingletons$GpsScreenKt.nearbyPoisTitle(c, i);
            case 15:
                return ComposableSingletons$GpsScreenKt.circuitPickSection(c, i);
            case 16:
                return ComposableSingletons$GpsScreenKt.menuIcon(c, i);
            case 17:
                return ComposableSingletons$GpsScreenKt.achievementsTitle(c, i);
            case 18:
                return ComposableSingletons$GpsScreenKt.achievementsIcon(c, i);
            case 19:
                return ComposableSingletons$GpsScreenKt.circuitHistoryIcon(c, i);
            case 20:
                return ComposableSingletons$GpsScreenKt.historyTitle(c, i);
            case 21:
                return ComposableSingletons$GpsScreenKt.leaderboardTitle(c, i);
            case 22:
                return ComposableSingletons$GpsScreenKt.militaryTechIcon(c, i);
            case 23:
                return ComposableSingletons$GpsScreenKt.cdInfoTitle(c, i);
            case 24:
                return ComposableSingletons$GpsScreenKt.settingsTitle(c, i);
            case 25:
                return ComposableSingletons$GpsScreenKt.businessActivateMessage(c, i);
            case 26:
                return ComposableSingletons$GpsScreenKt.circuitHistoryTitle(c, i);
            // This branch covers kind 27 and also every unlisted kind, so a mistyped kind silently
            // renders the list icon instead of failing.
            default:
                return ComposableSingletons$GpsScreenKt.listIcon(c, i);
        }
    }
}
