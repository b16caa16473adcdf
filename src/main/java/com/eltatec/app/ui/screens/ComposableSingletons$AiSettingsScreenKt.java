/*
 * Holds eight shared composable lambdas for the AI settings screen: the title, the back arrow, a
 * privacy card, a feature catalog card, an ellipsis text, and the wipe, save and test button
 * contents. The static initializer creates all of them once. Getters expose them, and the public
 * static entry points forward to the private bodies. Each body first asks shouldExecute whether to
 * run and otherwise calls skipToGroupEnd. Most texts come from AppSettings keys, and a blank
 * result is replaced by a built-in fallback string, so a missing label still shows text.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.ActionIcons;
import unnamed.BoxLayout;
import unnamed.ColorAlphaUtils;
import unnamed.ColorFactory;
import unnamed.ComposableLambdaImpl;
import unnamed.ComposeScope;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerSetters;
import unnamed.FontWeights;
import unnamed.HorizontalAlignments;
import unnamed.Icon;
import unnamed.IconCache;
import unnamed.IconFactory;
import unnamed.IconPathBuilder;
import unnamed.IconPaths;
import unnamed.ImageVector;
import unnamed.ImageVectorBuilder;
import unnamed.LayoutMeasureHelper;
import unnamed.LocalValueMap;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.NamedValueBase;
import unnamed.NodeFactory;
import unnamed.PaddingKt;
import unnamed.RowAlignment;
import unnamed.RowScope;
import unnamed.SizeModifiers;
import unnamed.SolidFill;
import unnamed.Spacer;
import unnamed.StringFormatter;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.ThreeArgLambda;
import unnamed.TwoArgLambda;
import unnamed.UiNodeSetters;
import unnamed.VectorDefaults;
import unnamed.VerticalArrangements;

// Constant composable lambdas of AiSettingsScreen: title, back icon, privacy and catalog cards, button labels.
public final class ComposableSingletons$AiSettingsScreenKt {

    public static final ComposableSingletons$AiSettingsScreenKt INSTANCE;
    /**
     * Each field is assigned exactly once, in the static block below. Function2 fields take
     * (Composer, int), and Function3 fields take a scope before those two.
     */
    private static Function2 _lambda$_1003386359;
    private static Function2 lambda$1733369193;
    private static Function3 _lambda$_449735458;
    private static Function3 lambda$1771211036;
    private static Function3 lambda$1829947125;
    private static Function2 _lambda$_1919137669;
    private static Function3 lambda$1861793613;
    private static Function3 _lambda$_2103197233;

    static {
        ComposableSingletons$AiSettingsScreenKt composableSingletons$AiSettingsScreenKt = new ComposableSingletons$AiSettingsScreenKt();
        INSTANCE = composableSingletons$AiSettingsScreenKt;
        // The first ComposableLambdaImpl argument repeats the number in the field's name, and the
        // third argument is false for all eight lambdas.
        _lambda$_1003386359 = new ComposableLambdaImpl(-1003386359, new TwoArgLambda(2), false);
        lambda$1733369193 = new ComposableLambdaImpl(1733369193, new TwoArgLambda(3), false);
        _lambda$_449735458 = new ComposableLambdaImpl(-449735458, new ThreeArgLambda(2), false);
        lambda$1771211036 = new ComposableLambdaImpl(1771211036, new ThreeArgLambda(3), false);
        lambda$1829947125 = new ComposableLambdaImpl(1829947125, new ThreeArgLambda(4), false);
        _lambda$_1919137669 = new ComposableLambdaImpl(-1919137669, new TwoArgLambda(4), false);
        lambda$1861793613 = new ComposableLambdaImpl(1861793613, new ThreeArgLambda(5), false);
        _lambda$_2103197233 = new ComposableLambdaImpl(-2103197233, new ThreeArgLambda(6), false);
    }

    // Entry points called by the lambda classes.
    public static Unit privacyCard(ComposeScope composeScope, Composer composer, int i) {
        return lambda_1771211036$lambda$0(composeScope, composer, i);
    }

    public static Unit backIcon(Composer composer, int i) {
        return lambda_1733369193$lambda$0(composer, i);
    }

    public static Unit saveKeyLabel(RowScope rowScope, Composer composer, int i) {
        return lambda_1861793613$lambda$0(rowScope, composer, i);
    }

    public static Unit screenTitle(Composer composer, int i) {
        return lambda__1003386359$lambda$0(composer, i);
    }

    public static Unit wipeKeysLabel(RowScope rowScope, Composer composer, int i) {
        return lambda_1829947125$lambda$0(rowScope, composer, i);
    }

    public static Unit catalogCard(ComposeScope composeScope, Composer composer, int i) {
        return lambda__449735458$lambda$0(composeScope, composer, i);
    }

    public static Unit ellipsisText(Composer composer, int i) {
        return lambda__1919137669$lambda$0(composer, i);
    }

    public static Unit testKeyLabel(RowScope rowScope, Composer composer, int i) {
        return lambda__2103197233$lambda$0(rowScope, composer, i);
    }

    /**
     * Same body as the top-bar back arrow on the achievement screen. It calls label() rather than
     * labelOrBlank(), so there is no built-in fallback for the content description.
     */
    private static final Unit lambda_1733369193$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            Icon.show(IconFactory.back(), AppSettings.INSTANCE.label("cd_back"), null, TokensKt.getTextPrimary(composerImpl, 0), composerImpl, 0, 4);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1771211036$lambda$0(ComposeScope composeScope, Composer composer, int i) {
        // Three-argument lambdas test bits 0 and 4 together. i = 16 gives 16 and passes false,
        // while i = 17 or i = 0 passes true.
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Returning right after skipToGroupEnd means no node is started below, so the end(true) at
        // the bottom is reached only on the path that called startReusableNode.
        if (!composerImpl.shouldExecute(i & 1, zT)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        // A 16 padding and a measure policy with top arrangement and start alignment stack the
        // card's texts from the top-left corner.
        Modifier modifier = PaddingKt.padding(companion, 16.0f);
        RowAlignment measurePolicy = BoxLayout.measurePolicy(VerticalArrangements.top, HorizontalAlignments.start, composerImpl, 0);
        // Long.hashCode folds the 64-bit key into an int by XOR-ing its high and low halves. For
        // example, 0x1_00000005 gives 1 ^ 5 = 4.
        int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
        LocalValueMap localMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier materialized = LayoutMeasureHelper.materialize(composerImpl, modifier);
        NodeFactory factory = UiNodeSetters.nodeFactory;
        // On first composition (inserting) a new node comes from the factory. Otherwise useNode
        // takes the node already in place, so the setters below run against whichever node this
        // branch selected.
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(factory);
        } else {
            composerImpl.useNode();
        }
        // The setters run in a fixed order after the node exists: measure policy, local map, key
        // hash, reuse hook, then the modifier materialized at the start.
        ComposerSetters.set(composerImpl, UiNodeSetters.setMeasurePolicy, measurePolicy);
        ComposerSetters.set(composerImpl, UiNodeSetters.setLocalMap, localMap);
        Integer integer = hashCode;
        ComposerSetters.set(composerImpl, UiNodeSetters.setKeyHash, integer);
        ComposerSetters.apply(composerImpl, UiNodeSetters.reuseHook);
        ComposerSetters.set(composerImpl, UiNodeSetters.setModifier, materialized);
        AppSettings appSettings = AppSettings.INSTANCE;
        // labelOrBlank lets a blank result be detected. A missing or empty setting therefore shows
        // the built-in title instead of nothing.
        String strC0 = appSettings.labelOrBlank("ai_privacy_title");
        if (StringsKt.isBlank(strC0)) {
            strC0 = "Vos clés restent sur votre téléphone";
        }
        // Unlike the other texts, this title uses a fixed ARGB color rather than a theme token, at
        // 13 sp with the title font weight.
        TextComposable.text(strC0, null, ColorFactory.fromArgb(4287874557L), TextUnitHelper.sp(13), null, FontWeights.title, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
        // spacedLabel takes a 6 gap along with the settings object and key. Its string goes
        // through the same blank check, here inline in the text call.
        String strC = StringFormatter.spacedLabel(companion, 6.0f, composerImpl, appSettings, "ai_privacy_body");
        // The body text uses the muted theme color at 12 sp with a 16 sp line height.
        TextComposable.text(StringsKt.isBlank(strC) ? "Vos clés API sont chiffrées (AES-256, Android Keystore) et stockées uniquement sur votre appareil. NaviTrack ne les envoie JAMAIS sur Internet. Lors d'un appel IA, vos prompts vont directement chez Mistral ou Google \u2014 pas via les serveurs NaviTrack." : strC, null, TokensKt.getTextMuted(composerImpl, 0), TextUnitHelper.sp(12), null, null, null, 0L, null, null, TextUnitHelper.sp(16), 0, false, 0, 0, null, composerImpl, 24576, 48, 260074);
        // Closes the node opened by startReusableNode, so the two texts above end up as its
        // children.
        composerImpl.end(true);
        return Unit.INSTANCE;
    }

    /**
     * Content of the wipe-keys button: a clear icon, a 6-wide spacer, then the label.
     */
    private static final Unit lambda_1829947125$lambda$0(RowScope rowScope, Composer composer, int i) {
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            // The clear icon is built on first use and stored in IconCache.clear. Later
            // compositions take the cached ImageVector and skip the path building.
            ImageVector clearIcon = IconCache.clear;
            if (clearIcon == null) {
                // The vector uses a 24 by 24 size and viewport, so the path coordinates below are
                // in a 0 to 24 square.
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = VectorDefaults.fillType;
                SolidFill fill = new SolidFill(ColorAlphaUtils.black);
                // The path traces the outline of an X whose arms are about 1.41 wide. It starts
                // near the top right at (19, 6.41), passes the centre notches at (12, 10.59) and
                // (10.59, 12), and finishes through finishPath back to the start.
                IconPathBuilder path = IconPaths.start(19.0f, 6.41f, 17.59f, 5.0f);
                path.lineTo(12.0f, 10.59f);
                path.lineTo(6.41f, 5.0f);
                path.lineTo(5.0f, 6.41f);
                path.lineTo(10.59f, 12.0f);
                path.lineTo(5.0f, 17.59f);
                path.lineTo(6.41f, 19.0f);
                path.lineTo(12.0f, 13.41f);
                path.lineTo(17.59f, 19.0f);
                StringFormatter.finishPath(path, 19.0f, 17.59f, 13.41f, 12.0f);
                // The collected path nodes are added to the builder with a solid black fill. The
                // tint actually shown is decided by Icon.show.
                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                clearIcon = builder.build();
                IconCache.clear = clearIcon;
            }
            // No content description is passed, so the icon carries no label of its own; the text
            // next to it names the action.
            Icon.show(clearIcon, null, null, 0L, composerImpl, 48, 12);
            Spacer.place(composerImpl, SizeModifiers.width(ModifierCompanion.INSTANCE, 6.0f));
            String strC0 = AppSettings.INSTANCE.labelOrBlank("ai_wipe_keys");
            if (StringsKt.isBlank(strC0)) {
                strC0 = "Effacer mes clés AI";
            }
            TextComposable.text(strC0, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Content of the save button: text only, falling back to a built-in word when "ai_save_key" is
     * blank.
     */
    private static final Unit lambda_1861793613$lambda$0(RowScope rowScope, Composer composer, int i) {
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            String strC0 = AppSettings.INSTANCE.labelOrBlank("ai_save_key");
            if (StringsKt.isBlank(strC0)) {
                strC0 = "Enregistrer";
            }
            TextComposable.text(strC0, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Top-bar title in the theme's primary text color, with a built-in fallback when
     * "ai_settings_title" is blank.
     */
    private static final Unit lambda__1003386359$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String strC0 = AppSettings.INSTANCE.labelOrBlank("ai_settings_title");
            if (StringsKt.isBlank(strC0)) {
                strC0 = "Assistant IA";
            }
            TextComposable.text(strC0, null, TokensKt.getTextPrimary(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows a literal ellipsis with no settings lookup, in the font family held by NamedValueBase.
     */
    private static final Unit lambda__1919137669$lambda$0(Composer composer, int i) {
        boolean zT = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            TextComposable.text("…", null, 0L, 0L, null, null, NamedValueBase.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 262014);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Content of the test button. It has the same icon, spacer and label layout as the wipe
     * button, but with a 4-wide gap and the icon from ActionIcons.testIcon.
     */
    private static final Unit lambda__2103197233$lambda$0(RowScope rowScope, Composer composer, int i) {
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, zT)) {
            Icon.show(ActionIcons.testIcon(), null, null, 0L, composerImpl, 48, 12);
            Spacer.place(composerImpl, SizeModifiers.width(ModifierCompanion.INSTANCE, 4.0f));
            String strC0 = AppSettings.INSTANCE.labelOrBlank("ai_test_key");
            if (StringsKt.isBlank(strC0)) {
                strC0 = "Tester";
            }
            TextComposable.text(strC0, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Catalog card. It uses the same node setup as the privacy card, then shows a title, a help
     * text and ten AiCatalogEntry rows.
     */
    private static final Unit lambda__449735458$lambda$0(ComposeScope composeScope, Composer composer, int i) {
        boolean zT = (i & 0x11) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (!composerImpl.shouldExecute(i & 1, zT)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        Modifier modifier = PaddingKt.padding(companion, 16.0f);
        // Same top/start measure policy as the privacy card, so the title, help text and entries
        // stack vertically in call order.
        RowAlignment measurePolicy = BoxLayout.measurePolicy(VerticalArrangements.top, HorizontalAlignments.start, composerImpl, 0);
        int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
        LocalValueMap localMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier materialized = LayoutMeasureHelper.materialize(composerImpl, modifier);
        NodeFactory factory = UiNodeSetters.nodeFactory;
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(factory);
        } else {
            composerImpl.useNode();
        }
        ComposerSetters.set(composerImpl, UiNodeSetters.setMeasurePolicy, measurePolicy);
        ComposerSetters.set(composerImpl, UiNodeSetters.setLocalMap, localMap);
        Integer integer = hashCode;
        ComposerSetters.set(composerImpl, UiNodeSetters.setKeyHash, integer);
        ComposerSetters.apply(composerImpl, UiNodeSetters.reuseHook);
        ComposerSetters.set(composerImpl, UiNodeSetters.setModifier, materialized);
        AppSettings appSettings = AppSettings.INSTANCE;
        String strC0 = appSettings.labelOrBlank("ai_catalog_title");
        if (StringsKt.isBlank(strC0)) {
            strC0 = "Fonctions IA disponibles";
        }
        // The title is 14 sp in the primary theme color, where the privacy card's title uses a
        // fixed color at 13 sp.
        TextComposable.text(strC0, null, TokensKt.getTextPrimary(composerImpl, 0), TextUnitHelper.sp(14), null, FontWeights.title, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058);
        String strC = StringFormatter.spacedLabel(companion, 4.0f, composerImpl, appSettings, "ai_catalog_help");
        // The help text uses the same muted 12 sp style with 16 sp line height as the privacy
        // body.
        TextComposable.text(StringsKt.isBlank(strC) ? "Voici tout ce que NaviTrack sait faire avec l'IA. Chaque fonction peut être activée / désactivée individuellement dans la carte juste en dessous." : strC, null, TokensKt.getTextMuted(composerImpl, 0), TextUnitHelper.sp(12), null, null, null, 0L, null, null, TextUnitHelper.sp(16), 0, false, 0, 0, null, composerImpl, 24576, 48, 260074);
        // The first entry's title goes through spacedLabel with a 10 gap, which separates the
        // entry list from the help text. The other titles use labelOrBlank directly.
        String strC2 = StringFormatter.spacedLabel(companion, 10.0f, composerImpl, appSettings, "ai_cat_voice_summary_title");
        if (StringsKt.isBlank(strC2)) {
            strC2 = "Résumé voix";
        }
        String strC3 = appSettings.labelOrBlank("ai_cat_voice_summary_desc");
        // Each entry takes an icon string, a title and a description, and each title and
        // description falls back separately. The first nine pass false as the fourth argument with
        // the same trailing ints.
        AiSettingsScreenKt.AiCatalogEntry("\ud83d\ude97", strC2, StringsKt.isBlank(strC3) ? "Un tap sur le bouton \u2728 \u2192 l'IA dit en une phrase ta vitesse, ta route, l'ETA et le prochain événement." : strC3, false, composerImpl, 6, 8);
        String strC4 = appSettings.labelOrBlank("ai_cat_sport_coach_title");
        if (StringsKt.isBlank(strC4)) {
            strC4 = "Coach sportif";
        }
        String strC5 = appSettings.labelOrBlank("ai_cat_sport_coach_desc");
        AiSettingsScreenKt.AiCatalogEntry("\ud83d\udeb4", strC4, StringsKt.isBlank(strC5) ? "En vélo / piéton, encouragements + conseils tactiques (\u00ab 24 km/h, super tempo ! \u00bb)." : strC5, false, composerImpl, 6, 8);
        String strC6 = appSettings.labelOrBlank("ai_cat_route_brief_title");
        if (StringsKt.isBlank(strC6)) {
            strC6 = "Brief route à venir";
        }
        String strC7 = appSettings.labelOrBlank("ai_cat_route_brief_desc");
        AiSettingsScreenKt.AiCatalogEntry("\u2728", strC6, StringsKt.isBlank(strC7) ? "Tap sur le \u2728 en haut de la Timeline \u2192 synthèse vocale des prochains événements sur 20 km." : strC7, false, composerImpl, 6, 8);
        String strC8 = appSettings.labelOrBlank("ai_cat_trip_analysis_title");
        if (StringsKt.isBlank(strC8)) {
            strC8 = "Conseil sur l'analyse de trajet";
        }
        String strC9 = appSettings.labelOrBlank("ai_cat_trip_analysis_desc");
        AiSettingsScreenKt.AiCatalogEntry("\ud83d\udcca", strC8, StringsKt.isBlank(strC9) ? "Après chaque trajet, 2 conseils personnalisés en fonction de ton score éco-conduite." : strC9, false, composerImpl, 6, 8);
        String strC10 = appSettings.labelOrBlank("ai_cat_toll_brief_title");
        if (StringsKt.isBlank(strC10)) {
            strC10 = "Brief péage (auto)";
        }
        String strC11 = appSettings.labelOrBlank("ai_cat_toll_brief_desc");
        AiSettingsScreenKt.AiCatalogEntry("\ud83d\udcb8", strC10, StringsKt.isBlank(strC11) ? "À 2 km du péage, l'IA t'annonce le tarif estimé et la voie conseillée." : strC11, false, composerImpl, 6, 8);
        String strC12 = appSettings.labelOrBlank("ai_cat_station_advice_title");
        if (StringsKt.isBlank(strC12)) {
            strC12 = "Conseil station / borne";
        }
        String strC13 = appSettings.labelOrBlank("ai_cat_station_advice_desc");
        AiSettingsScreenKt.AiCatalogEntry("\u26fd", strC12, StringsKt.isBlank(strC13) ? "Tap sur le \u2728 de la bannière essence/EV \u2192 verdict \u00ab vaut-il le coup de s'arrêter ici ? \u00bb." : strC13, false, composerImpl, 6, 8);
        String strC14 = appSettings.labelOrBlank("ai_cat_break_suggest_title");
        if (StringsKt.isBlank(strC14)) {
            strC14 = "Suggestion de pause (auto)";
        }
        String strC15 = appSettings.labelOrBlank("ai_cat_break_suggest_desc");
        AiSettingsScreenKt.AiCatalogEntry("\u23f8\ufe0f", strC14, StringsKt.isBlank(strC15) ? "Après 1 h 50 de conduite sans pause, l'IA te propose une aire à proximité." : strC15, false, composerImpl, 6, 8);
        String strC16 = appSettings.labelOrBlank("ai_cat_osm_rephrase_title");
        if (StringsKt.isBlank(strC16)) {
            strC16 = "Reformuler une note OSM";
        }
        String strC17 = appSettings.labelOrBlank("ai_cat_osm_rephrase_desc");
        AiSettingsScreenKt.AiCatalogEntry("\u270f\ufe0f", strC16, StringsKt.isBlank(strC17) ? "Dans Gérer les notes OSM, bouton \u00ab \u2728 Reformuler \u00bb \u2192 polit ton brouillon en 2 phrases factuelles." : strC17, false, composerImpl, 6, 8);
        String strC18 = appSettings.labelOrBlank("ai_cat_weather_brief_title");
        if (StringsKt.isBlank(strC18)) {
            strC18 = "Brief météo (auto)";
        }
        String strC19 = appSettings.labelOrBlank("ai_cat_weather_brief_desc");
        AiSettingsScreenKt.AiCatalogEntry("\ud83c\udf27\ufe0f", strC18, StringsKt.isBlank(strC19) ? "Quand la météo se dégrade en route (pluie, orage, neige), avertissement vocal + conseil de conduite." : strC19, false, composerImpl, 6, 8);
        String strC20 = appSettings.labelOrBlank("ai_cat_voice_fallback_title");
        if (StringsKt.isBlank(strC20)) {
            strC20 = "Recherche vocale \u2192 IA en repli";
        }
        String strC21 = appSettings.labelOrBlank("ai_cat_voice_fallback_desc");
        // The last entry is the only one that passes true as the fourth argument, and it also uses
        // different trailing ints than the nine before it.
        AiSettingsScreenKt.AiCatalogEntry("\ud83c\udfa4", strC20, StringsKt.isBlank(strC21) ? "Quand la recherche vocale d'adresse ne trouve rien, l'IA répond à ta question (\u00ab le McDo le plus proche \u00bb, \u00ab heure à Tokyo \u00bb, etc.)." : strC21, true, composerImpl, 3078, 0);
        // Closes the catalog card's node after all ten entries, pairing with the startReusableNode
        // above.
        composerImpl.end(true);
        return Unit.INSTANCE;
    }

    /**
     * The getters return the instances stored at class initialization, so every call yields the
     * same lambda object.
     */
    public final Function2 getLambda$_1003386359$app() {
        return _lambda$_1003386359;
    }

    public final Function2 getLambda$_1919137669$app() {
        return _lambda$_1919137669;
    }

    public final Function3 getLambda$_2103197233$app() {
        return _lambda$_2103197233;
    }

    public final Function3 getLambda$_449735458$app() {
        return _lambda$_449735458;
    }

    public final Function2 getLambda$1733369193$app() {
        return lambda$1733369193;
    }

    public final Function3 getLambda$1771211036$app() {
        return lambda$1771211036;
    }

    public final Function3 getLambda$1829947125$app() {
        return lambda$1829947125;
    }

    public final Function3 getLambda$1861793613$app() {
        return lambda$1861793613;
    }
}
