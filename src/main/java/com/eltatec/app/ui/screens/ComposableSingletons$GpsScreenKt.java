/*
 * Builds 26 composable lambdas for the GPS screen once, when the class is initialised, and hands
 * them out through instance getters on INSTANCE. Each lambda wraps a GpsDrawerLambda or
 * GpsButtonLabelLambda in a ComposableLambdaImplRef, and the static block assigns every field
 * before any getter can be reached. The public static entry methods each forward to one private
 * content method. Each content method first asks composer.shouldExecute whether to draw, then
 * emits a single Material icon or text whose label comes from AppSettings. Two of the icons are
 * built from vector paths on first use and cached in static fields of ChangedFlagsAndMenuIcon and
 * FlagAndMilitaryTechIcons, which all callers share.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.BarChartIcon;
import unnamed.ChangedFlagsAndMenuIcon;
import unnamed.ColorArgb;
import unnamed.ColorCompanion;
import unnamed.ComposableLambdaImplRef;
import unnamed.ComposerImplRef;
import unnamed.ComposerRef;
import unnamed.FilledIconsAndSpacer;
import unnamed.FlagAndMilitaryTechIcons;
import unnamed.GpsButtonLabelLambda;
import unnamed.GpsDrawerLambda;
import unnamed.ImageVectorRef;
import unnamed.ListAndInfoIcons;
import unnamed.MaterialIcon;
import unnamed.MaterialText;
import unnamed.ModifierCompanionRef;
import unnamed.NavigationIcon;
import unnamed.PathCloseEnd;
import unnamed.PathFillTypeRef;
import unnamed.PathNextContour;
import unnamed.PlaceIcon;
import unnamed.RowScopeRef;
import unnamed.SizeModifierRef;
import unnamed.SolidColorBrush;
import unnamed.SpUnit;
import unnamed.SymmetricPadding;
import unnamed.TimerIcon;
import unnamed.VectorIconBuilder;
import unnamed.VectorPathBuilder;

/**
 * Lambdas composables sans capture de l'écran GPS, créées une seule fois
 * et partagées par tous les appels.
 */
public final class ComposableSingletons$GpsScreenKt {

    /**
     * The constructor is private, so this is the only instance, and callers reach the getters
     * through it. The fields are static, so every getter call reads the same storage no matter
     * which reference is used.
     */
    public static final ComposableSingletons$GpsScreenKt INSTANCE = new ComposableSingletons$GpsScreenKt();

    /**
     * Each of these fields holds a ComposableLambdaImplRef and is assigned exactly once, in the
     * static block below. Nothing in this class writes to a field again, so a getter returns the
     * same object on every call.
     */
    private static Function2 lambda$1378089060;

    private static Function2 lambda$1346905056;

    private static Function2 lambda$712933865;

    private static Function2 lambda$1416594021;

    private static Function2 _lambda$_323366958;

    private static Function2 lambda$1584177486;

    private static Function2 _lambda$_1683938862;

    private static Function2 lambda$223605582;

    private static Function2 lambda$1875043725;

    private static Function2 lambda$1971986953;

    private static Function2 lambda$884492588;

    private static Function2 lambda$981435816;

    private static Function2 lambda$1620477297;

    private static Function2 _lambda$_766945555;

    private static Function2 _lambda$_1757496692;

    private static Function2 _lambda$_106058549;

    private static Function2 _lambda$_9115321;

    private static Function2 _lambda$_1096609686;

    private static Function2 _lambda$_999666458;

    private static Function2 lambda$1869042544;

    private static Function2 lambda$1715044138;

    /**
     * Function3 has the same arity as historyCancelText and businessActivateConfirm, which take a
     * RowScopeRef, a composer and a flags int. Every other entry method takes two parameters,
     * which matches Function2.
     */
    private static Function3 _lambda$_1421254153;

    private static Function3 _lambda$_1114907399;

    private static Function2 lambda$362429694;

    private static Function2 _lambda$_1631880577;

    private static Function2 _lambda$_301671984;

    static {
        // Each key passed to ComposableLambdaImplRef equals the number in its field's name, with a leading '_' in the
        // name standing for a minus sign, e.g. _lambda$_323366958 gets -323366958. Keep the key
        // and the field name in step when adding or renaming an entry, and keep every key
        // distinct.
        lambda$1378089060 = new ComposableLambdaImplRef(1378089060, new GpsDrawerLambda(4), false);
        lambda$1346905056 = new ComposableLambdaImplRef(1346905056, new GpsDrawerLambda(6), false);
        lambda$712933865 = new ComposableLambdaImplRef(712933865, new GpsDrawerLambda(11), false);
        lambda$1416594021 = new ComposableLambdaImplRef(1416594021, new GpsDrawerLambda(12), false);
        _lambda$_323366958 = new ComposableLambdaImplRef(-323366958, new GpsDrawerLambda(14), false);
        lambda$1584177486 = new ComposableLambdaImplRef(1584177486, new GpsDrawerLambda(15), false);
        _lambda$_1683938862 = new ComposableLambdaImplRef(-1683938862, new GpsDrawerLambda(16), false);
        lambda$223605582 = new ComposableLambdaImplRef(223605582, new GpsDrawerLambda(17), false);
        lambda$1875043725 = new ComposableLambdaImplRef(1875043725, new GpsDrawerLambda(18), false);
        lambda$1971986953 = new ComposableLambdaImplRef(1971986953, new GpsDrawerLambda(19), false);
        // Each GpsDrawerLambda argument in this block is distinct, and together they cover every
        // integer from 4 to 27 exactly once. They are not listed in that order: 13 comes between
        // 19 and 20. When adding an entry, check the existing values so that no number is
        // repeated.
        lambda$884492588 = new ComposableLambdaImplRef(884492588, new GpsDrawerLambda(13), false);
        lambda$981435816 = new ComposableLambdaImplRef(981435816, new GpsDrawerLambda(20), false);
        lambda$1620477297 = new ComposableLambdaImplRef(1620477297, new GpsDrawerLambda(21), false);
        _lambda$_766945555 = new ComposableLambdaImplRef(-766945555, new GpsDrawerLambda(22), false);
        _lambda$_1757496692 = new ComposableLambdaImplRef(-1757496692, new GpsDrawerLambda(23), false);
        _lambda$_106058549 = new ComposableLambdaImplRef(-106058549, new GpsDrawerLambda(24), false);
        _lambda$_9115321 = new ComposableLambdaImplRef(-9115321, new GpsDrawerLambda(25), false);
        _lambda$_1096609686 = new ComposableLambdaImplRef(-1096609686, new GpsDrawerLambda(26), false);
        _lambda$_999666458 = new ComposableLambdaImplRef(-999666458, new GpsDrawerLambda(27), false);
        lambda$1869042544 = new ComposableLambdaImplRef(1869042544, new GpsDrawerLambda(5), false);
        lambda$1715044138 = new ComposableLambdaImplRef(1715044138, new GpsDrawerLambda(7), false);
        // The two fields typed Function3 are the only ones built with GpsButtonLabelLambda; all the
        // Function2 fields are built with GpsDrawerLambda.
        _lambda$_1421254153 = new ComposableLambdaImplRef(-1421254153, new GpsButtonLabelLambda(4), false);
        _lambda$_1114907399 = new ComposableLambdaImplRef(-1114907399, new GpsButtonLabelLambda(5), false);
        lambda$362429694 = new ComposableLambdaImplRef(362429694, new GpsDrawerLambda(8), false);
        _lambda$_1631880577 = new ComposableLambdaImplRef(-1631880577, new GpsDrawerLambda(9), false);
        _lambda$_301671984 = new ComposableLambdaImplRef(-301671984, new GpsDrawerLambda(10), false);
    }

    /**
     * Private, so the static INSTANCE above is the only object of this class.
     */
    private ComposableSingletons$GpsScreenKt() {
        super();
    }

    /**
     * Each getter returns its static field unchanged. Because the static block assigns all 26
     * fields during class initialisation, which completes before any getter can run, none of these
     * returns null.
     */
    public final Function2 getLambda$_106058549$app() {
        return _lambda$_106058549;
    }

    public final Function2 getLambda$_1096609686$app() {
        return _lambda$_1096609686;
    }

    /**
     * This is one of the two getters typed Function3; the other is getLambda$_1421254153$app. Both
     * return lambdas built with GpsButtonLabelLambda rather than GpsDrawerLambda.
     */
    public final Function3 getLambda$_1114907399$app() {
        return _lambda$_1114907399;
    }

    public final Function3 getLambda$_1421254153$app() {
        return _lambda$_1421254153;
    }

    public final Function2 getLambda$_1631880577$app() {
        return _lambda$_1631880577;
    }

    public final Function2 getLambda$_1683938862$app() {
        return _lambda$_1683938862;
    }

    public final Function2 getLambda$_1757496692$app() {
        return _lambda$_1757496692;
    }

    public final Function2 getLambda$_301671984$app() {
        return _lambda$_301671984;
    }

    public final Function2 getLambda$_323366958$app() {
        return _lambda$_323366958;
    }

    public final Function2 getLambda$_766945555$app() {
        return _lambda$_766945555;
    }

    public final Function2 getLambda$_9115321$app() {
        return _lambda$_9115321;
    }

    public final Function2 getLambda$_999666458$app() {
        return _lambda$_999666458;
    }

    public final Function2 getLambda$1346905056$app() {
        return lambda$1346905056;
    }

    public final Function2 getLambda$1378089060$app() {
        return lambda$1378089060;
    }

    public final Function2 getLambda$1416594021$app() {
        return lambda$1416594021;
    }

    public final Function2 getLambda$1584177486$app() {
        return lambda$1584177486;
    }

    public final Function2 getLambda$1620477297$app() {
        return lambda$1620477297;
    }

    public final Function2 getLambda$1715044138$app() {
        return lambda$1715044138;
    }

    public final Function2 getLambda$1869042544$app() {
        return lambda$1869042544;
    }

    public final Function2 getLambda$1875043725$app() {
        return lambda$1875043725;
    }

    public final Function2 getLambda$1971986953$app() {
        return lambda$1971986953;
    }

    public final Function2 getLambda$223605582$app() {
        return lambda$223605582;
    }

    public final Function2 getLambda$362429694$app() {
        return lambda$362429694;
    }

    public final Function2 getLambda$712933865$app() {
        return lambda$712933865;
    }

    public final Function2 getLambda$884492588$app() {
        return lambda$884492588;
    }

    public final Function2 getLambda$981435816$app() {
        return lambda$981435816;
    }

    // Points d'entrée invoqués par les lambdas partagées créées dans le bloc statique.

    public static Unit historyIcon(ComposerRef scope, int changed) {
        // Each public entry forwards unchanged to its private content method; the scope argument
        // is always cast to ComposerImplRef there.
        return historyIconContent$lambda$0(scope, changed);
    }

    public static Unit navToDrawerTitle(ComposerRef scope, int changed) {
        return navToDrawerTitleContent$lambda$0(scope, changed);
    }

    public static Unit militaryTechIcon(ComposerRef scope, int changed) {
        return militaryTechIconContent$lambda$0(scope, changed);
    }

    public static Unit menuIcon(ComposerRef scope, int changed) {
        return menuIconContent$lambda$0(scope, changed);
    }

    /**
     * This is one of the two entry methods that take a RowScopeRef ahead of the composer. It
     * passes that argument on, with the others, to historyCancelTextContent$lambda$0.
     */
    public static Unit historyCancelText(RowScopeRef rowScope, ComposerRef scope, int changed) {
        return historyCancelTextContent$lambda$0(rowScope, scope, changed);
    }

    public static Unit cdInfoTitle(ComposerRef scope, int changed) {
        return cdInfoTitleContent$lambda$0(scope, changed);
    }

    public static Unit settingsIcon(ComposerRef scope, int changed) {
        return settingsIconContent$lambda$0(scope, changed);
    }

    public static Unit demoTapToStop(ComposerRef scope, int changed) {
        return demoTapToStopContent$lambda$0(scope, changed);
    }

    public static Unit cdInfoIcon(ComposerRef scope, int changed) {
        return cdInfoIconContent$lambda$0(scope, changed);
    }

    public static Unit nearbyPoisIcon(ComposerRef scope, int changed) {
        return nearbyPoisIconContent$lambda$0(scope, changed);
    }

    public static Unit circuitHistoryIcon(ComposerRef scope, int changed) {
        return circuitHistoryIconContent$lambda$0(scope, changed);
    }

    public static Unit navToDrawerIcon(ComposerRef scope, int changed) {
        return navToDrawerIconContent$lambda$0(scope, changed);
    }

    public static Unit statsTitle(ComposerRef scope, int changed) {
        return statsTitleContent$lambda$0(scope, changed);
    }

    public static Unit listIcon(ComposerRef scope, int changed) {
        return listIconContent$lambda$0(scope, changed);
    }

    public static Unit circuitPickSection(ComposerRef scope, int changed) {
        return circuitPickSectionContent$lambda$0(scope, changed);
    }

    public static Unit statsIcon(ComposerRef scope, int changed) {
        return statsIconContent$lambda$0(scope, changed);
    }

    public static Unit historyTitle(ComposerRef scope, int changed) {
        return historyTitleContent$lambda$0(scope, changed);
    }

    /**
     * This is the second entry method that takes a RowScopeRef. It passes all three arguments
     * unchanged to businessActivateConfirmContent$lambda$0.
     */
    public static Unit businessActivateConfirm(RowScopeRef rowScope, ComposerRef scope, int changed) {
        return businessActivateConfirmContent$lambda$0(rowScope, scope, changed);
    }

    public static Unit settingsTitle(ComposerRef scope, int changed) {
        return settingsTitleContent$lambda$0(scope, changed);
    }

    public static Unit achievementsIcon(ComposerRef scope, int changed) {
        return achievementsIconContent$lambda$0(scope, changed);
    }

    public static Unit achievementsTitle(ComposerRef scope, int changed) {
        return achievementsTitleContent$lambda$0(scope, changed);
    }

    public static Unit businessActivateMessage(ComposerRef scope, int changed) {
        return businessActivateMessageContent$lambda$0(scope, changed);
    }

    public static Unit leaderboardTitle(ComposerRef scope, int changed) {
        return leaderboardTitleContent$lambda$0(scope, changed);
    }

    public static Unit circuitHistoryTitle(ComposerRef scope, int changed) {
        return circuitHistoryTitleContent$lambda$0(scope, changed);
    }

    public static Unit nearbyPoisTitle(ComposerRef scope, int changed) {
        return nearbyPoisTitleContent$lambda$0(scope, changed);
    }

    public static Unit businessActivateTitle(ComposerRef scope, int changed) {
        return businessActivateTitleContent$lambda$0(scope, changed);
    }

    /**
     * Draws the navigation icon with no content description and no modifier. Every plain icon call
     * in this class passes null, null, 0L and the pair 48, 12 after the image; keep these
     * arguments the same when adding a similar icon.
     */
    private static final Unit navToDrawerIconContent$lambda$0(ComposerRef scope, int changed) {
        // render is false only when bits 0 and 1 of changed equal exactly 2. For changed = 2, 2 &
        // 3 = 2, so render is false. For changed = 0 or 3, render is true.
        boolean render = (changed & 3) != 2;
        // force keeps only bit 0 of changed. For changed = 3 it is 1, and for changed = 2 it is 0.
        // It is passed to shouldExecute alongside render.
        int force = changed & 1;
        // The cast throws ClassCastException if the caller hands over a ComposerRef that is not a
        // ComposerImplRef. Every content method here makes this same cast.
        ComposerImplRef composer = (ComposerImplRef) scope;
        // Content is emitted only when composer.shouldExecute returns true for this force/render pair; in
        // every other case the else branch calls composer.skipToGroupEnd() and nothing is drawn.
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(NavigationIcon.navigationIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Emits the title of the navigation drawer entry. It uses labelOrBlank with a built-in
     * fallback rather than the plain label call.
     */
    private static final Unit navToDrawerTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            // labelOrBlank is paired with a built-in French fallback: when StringsKt.isBlank is true for the
            // stored label, the fixed text is shown instead. Only the four labelOrBlank keys in
            // this file have such a fallback.
            String str = AppSettings.INSTANCE.labelOrBlank("nav_to_drawer_title");
            // Worked example: if the stored label is "   ", isBlank returns true and the text
            // "Naviguer vers…" is shown. If the label is "Go", it is shown as is. Only the text
            // argument depends on the setting; every other argument is a default.
            MaterialText.text(StringsKt.isBlank(str) ? "Naviguer vers\u2026" : str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the history icon from FilledIconsAndSpacer. The call follows the same plain pattern as
     * the navigation icon.
     */
    private static final Unit historyIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(FilledIconsAndSpacer.historyIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the bar-chart icon used next to the stats title. It passes the same default arguments
     * as the other plain icons.
     */
    private static final Unit statsIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(BarChartIcon.barChartIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Uses AppSettings.label rather than labelOrBlank, so this title has no built-in fallback.
     * Whatever label("nearby_pois") returns is shown directly.
     */
    private static final Unit nearbyPoisTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("nearby_pois"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This is the only icon here that carries a content description, a size modifier and a fixed
     * tint together. It draws the flag icon with its description taken from the circuit_pick label
     * or from the French fallback.
     */
    private static final Unit circuitPickSectionContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            ImageVectorRef icon = FlagAndMilitaryTechIcons.flagIcon();
            String str = AppSettings.INSTANCE.labelOrBlank("circuit_pick");
            // The same fallback rule applies here, but the result is passed as the second argument
            // of MaterialIcon.icon rather than as text.
            String description = StringsKt.isBlank(str) ? "S\u00e9lectionner un circuit" : str;
            // The tint is a fixed ARGB literal converted by ColorArgb.color, not a TokensKt theme
            // value. A change of theme therefore does not affect this icon.
            long tint = ColorArgb.color(4294688548L);
            // The size is set to 18 through SizeModifierRef on the plain ModifierCompanionRef. The
            // flag arguments 3456 and 0 differ from the 48, 12 pair used by the plain icons
            // because this call supplies more of its own arguments.
            MaterialIcon.icon(icon, description, SizeModifierRef.size(ModifierCompanionRef.INSTANCE, 18.0F), tint, composer, 3456, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the menu icon, whose content description comes from the more_actions label and whose
     * tint is the muted text token. The vector is built from its path here rather than fetched
     * from an icon helper.
     */
    private static final Unit menuIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            // Icône construite au premier usage puis mise en cache.
            ImageVectorRef icon = ChangedFlagsAndMenuIcon.menuIcon;
            // The icon is built only while ChangedFlagsAndMenuIcon.menuIcon is null. Once it is stored, every later call
            // reuses that same instance and the path below does not run again.
            if (icon == null) {
                // The builder declares a 24 by 24 size and viewport named "Filled.Menu". All path
                // coordinates below lie inside that 0 to 24 box.
                VectorIconBuilder builder = new VectorIconBuilder("Filled.Menu", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypeRef.NonZero;
                SolidColorBrush fill = new SolidColorBrush(ColorCompanion.Black);
                VectorPathBuilder path = new VectorPathBuilder(18);
                // The first bar, traced: start at (3,18), run right 18 to (21,18), go up 2 to
                // (21,16), line to (3,16), go down 2 to (3,18), then close. This gives a bar 18
                // wide and 2 tall.
                path.moveTo(3.0F, 18.0F);
                path.horizontalLineToRelative(18.0F);
                path.verticalLineToRelative(-2.0F);
                path.lineTo(3.0F, 16.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                // The second bar repeats the same 18 by 2 rectangle between y 11 and 13. It starts
                // from (3,13).
                path.moveTo(3.0F, 13.0F);
                path.horizontalLineToRelative(18.0F);
                path.verticalLineToRelative(-2.0F);
                path.lineTo(3.0F, 11.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                // The third bar is traced in the other direction: start at (3,6), go down 2 to
                // (3,8), then run right 18 to (21,8). PathCloseEnd.closeEnd receives the remaining
                // corner values 21, 6 and 3, 6 and finishes the contour.
                path.moveTo(3.0F, 6.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(18.0F);
                PathCloseEnd.closeEnd(path, 21.0F, 6.0F, 3.0F, 6.0F);
                // path.nodes is cast to ArrayList before it is handed to VectorIconBuilder.addPath together with the fill.
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                icon = builder.buildIcon();
                // The cache is assigned only after builder.buildIcon() has returned, so ChangedFlagsAndMenuIcon.menuIcon never holds
                // a partly built icon.
                ChangedFlagsAndMenuIcon.menuIcon = icon;
            }
            // Unlike the icons with the 48, 12 pair, this call passes a label as the description
            // and TokensKt.getTextMuted(composer, 0) as the tint. Its trailing flags are 0 and 4.
            MaterialIcon.icon(icon, AppSettings.INSTANCE.label("more_actions"), null, TokensKt.getTextMuted(composer, 0), composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the achievements title through label, with no built-in fallback.
     */
    private static final Unit achievementsTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("achievements_title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the emoji-events icon from FilledIconsAndSpacer for the achievements entry.
     */
    private static final Unit achievementsIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(FilledIconsAndSpacer.emojiEventsIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the timer icon, which sits beside the circuit history title. It uses the plain 48, 12
     * arguments.
     */
    private static final Unit circuitHistoryIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(TimerIcon.timerIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This title is coloured with TokensKt.getTextPrimary(composer, 0) instead of the default 0L
     * colour. For that reason its final argument is 0x3FFFA rather than the 0x3FFFE used by
     * uncoloured titles.
     */
    private static final Unit businessActivateTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("business_activate_title"), null, TokensKt.getTextPrimary(composer, 0), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFA);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the history title through label, with no built-in fallback.
     */
    private static final Unit historyTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("history_title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Here the labelOrBlank key is leaderboard_drawer_entry. A blank value falls back to
     * "Classement".
     */
    private static final Unit leaderboardTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            String str = AppSettings.INSTANCE.labelOrBlank("leaderboard_drawer_entry");
            MaterialText.text(StringsKt.isBlank(str) ? "Classement" : str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the military-tech icon with no content description. Like the menu icon, its vector is
     * built from path commands the first time it is needed.
     */
    private static final Unit militaryTechIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            // Icône construite au premier usage puis mise en cache.
            ImageVectorRef icon = FlagAndMilitaryTechIcons.militaryTechIcon;
            // The same build-once rule applies, with the cache held in FlagAndMilitaryTechIcons.militaryTechIcon.
            if (icon == null) {
                VectorIconBuilder builder = new VectorIconBuilder("Filled.MilitaryTech", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypeRef.NonZero;
                SolidColorBrush fill = new SolidColorBrush(ColorCompanion.Black);
                VectorPathBuilder path = new VectorPathBuilder(18);
                // The outer outline, traced: start at (17,10.43), go up to y 2, across to x 7,
                // then down 8.43 back to (7,10.43). The curve and the following relative lines
                // then lead toward the lower shape.
                path.moveTo(17.0F, 10.43F);
                path.verticalLineTo(2.0F);
                path.horizontalLineTo(7.0F);
                path.verticalLineToRelative(8.43F);
                path.curveToRelative(0.0F, 0.35F, 0.18F, 0.68F, 0.49F, 0.86F);
                path.lineToRelative(4.18F, 2.51F);
                path.lineToRelative(-0.99F, 2.34F);
                path.lineToRelative(-3.41F, 0.29F);
                path.lineToRelative(2.59F, 2.24F);
                // These three absolute points, (9.07,22), (12,20.23) and (14.93,22), sit
                // symmetrically about x = 12, each lower point 2.93 from the centre. If you edit
                // one side, keep that symmetry.
                path.lineTo(9.07F, 22.0F);
                path.lineTo(12.0F, 20.23F);
                path.lineTo(14.93F, 22.0F);
                path.lineToRelative(-0.78F, -3.33F);
                path.lineToRelative(2.59F, -2.24F);
                path.lineToRelative(-3.41F, -0.29F);
                path.lineToRelative(-0.99F, -2.34F);
                path.lineToRelative(4.18F, -2.51F);
                // The closing curve ends at (17,10.43), the same point where the contour started.
                path.curveTo(16.82F, 11.11F, 17.0F, 10.79F, 17.0F, 10.43F);
                // PathNextContour.nextContour takes the values 13, 12.23, -1 and 0.6. The rest of
                // this contour then steps by (-1,-0.6), rises to y 3, moves right 2 and drops back
                // to y 12.23 before closing.
                PathNextContour.nextContour(path, 13.0F, 12.23F, -1.0F, 0.6F);
                path.lineToRelative(-1.0F, -0.6F);
                path.verticalLineTo(3.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineTo(12.23F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                icon = builder.buildIcon();
                // The cache is written only after buildIcon has returned. Later calls find the
                // field non-null and skip the whole builder block.
                FlagAndMilitaryTechIcons.militaryTechIcon = icon;
            }
            // The plain icon pattern applies here: no description, no modifier, default tint and
            // the 48, 12 arguments.
            MaterialIcon.icon(icon, null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the cd_info label as plain text, with no fallback.
     */
    private static final Unit cdInfoTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("cd_info"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the settings label as plain text. This is the same call as the other uncoloured
     * titles, with only the key changed.
     */
    private static final Unit settingsTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("settings"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * With the RowScopeRef parameter first, render tests bits 0 and 4 (mask 0x11) instead of bits
     * 0 and 1. For changed = 16, 16 & 0x11 = 16, so render is false. For changed = 17 or 0, render
     * is true.
     */
    private static final Unit historyCancelTextContent$lambda$0(RowScopeRef rowScope, ComposerRef scope, int changed) {
        boolean render = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            // Uses the muted text token as its colour, which is why the final argument is 0x3FFFA
            // like the other coloured texts.
            MaterialText.text(AppSettings.INSTANCE.label("history_cancel"), null, TokensKt.getTextMuted(composer, 0), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFA);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This follows the same mask 0x11 render test as historyCancelTextContent$lambda$0 because it
     * also takes a RowScopeRef.
     */
    private static final Unit businessActivateConfirmContent$lambda$0(RowScopeRef rowScope, ComposerRef scope, int changed) {
        boolean render = (changed & 0x11) != 16;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            // The colour comes from TokensKt.getAccent(), which, unlike getTextMuted and
            // getTextPrimary here, takes no composer argument.
            MaterialText.text(AppSettings.INSTANCE.label("business_activate_confirm"), null, TokensKt.getAccent(), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFA);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The body text of the business activation prompt is shown in the muted token colour. The
     * render test uses the two-bit mask because there is no RowScopeRef parameter.
     */
    private static final Unit businessActivateMessageContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("business_activate_message"), null, TokensKt.getTextMuted(composer, 0), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0x3FFFA);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This is the fourth labelOrBlank use. A blank circuit_history_title shows "Historique
     * Circuit" instead.
     */
    private static final Unit circuitHistoryTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            String str = AppSettings.INSTANCE.labelOrBlank("circuit_history_title");
            MaterialText.text(StringsKt.isBlank(str) ? "Historique Circuit" : str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the list icon from ListAndInfoIcons with the plain default arguments.
     */
    private static final Unit listIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(ListAndInfoIcons.listIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This is the only text here that passes both a modifier and a font size. Its flag arguments
     * therefore differ: 0x6030 and 0x3FFE8.
     */
    private static final Unit demoTapToStopContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            String str = AppSettings.INSTANCE.label("demo_tap_to_stop");
            long textPrimary = TokensKt.getTextPrimary(composer, 0);
            // The font size is built with SpUnit.sp(12), which is separate from the padding values
            // 12 and 6 given to SymmetricPadding on the next line.
            long fontSize = SpUnit.sp(12);
            MaterialText.text(str, SymmetricPadding.padding(ModifierCompanionRef.INSTANCE, 12.0F, 6.0F), textPrimary, fontSize, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0x6030, 0, 0x3FFE8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows stats_title as plain uncoloured text, with no fallback.
     */
    private static final Unit statsTitleContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialText.text(AppSettings.INSTANCE.label("stats_title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 0x3FFFE);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the place icon that accompanies the nearby-points title.
     */
    private static final Unit nearbyPoisIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(PlaceIcon.placeIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the info icon from ListAndInfoIcons. It shares that helper class with
     * listIconContent$lambda$0.
     */
    private static final Unit cdInfoIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(ListAndInfoIcons.infoIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the settings icon from FilledIconsAndSpacer. This is the last of the plain icons,
     * using the same null, null, 0L, 48, 12 arguments.
     */
    private static final Unit settingsIconContent$lambda$0(ComposerRef scope, int changed) {
        boolean render = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImplRef composer = (ComposerImplRef) scope;
        if (composer.shouldExecute(force, render)) {
            MaterialIcon.icon(FilledIconsAndSpacer.settingsIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
