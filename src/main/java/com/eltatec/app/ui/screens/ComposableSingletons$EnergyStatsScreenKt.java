/*
 * Provides two prebuilt composable bodies for an energy-stats screen: a white back icon and an
 * empty-state panel. The panel emits its own layout node inline and sets its measure policy,
 * locals, key hash and modifier in a fixed order. It then draws a title and a longer body, each
 * falling back to French text when the AppSettings label is blank. Both bodies are wrapped once in
 * ComposableLambda objects in the static block, and their getters return them unchanged.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.Alignment;
import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import unnamed.ColorAlphaUtils;
import unnamed.ColumnScope;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DividerHelper;
import unnamed.FontWeights;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.IconVector;
import unnamed.LambdaFunction2;
import unnamed.LambdaFunction3;
import unnamed.LocalValueMap;
import unnamed.MeasurePolicy;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.PaddingHelper;
import unnamed.StringFormatter;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.UiNodeSetters;

public final class ComposableSingletons$EnergyStatsScreenKt {
    public static final ComposableSingletons$EnergyStatsScreenKt INSTANCE = new ComposableSingletons$EnergyStatsScreenKt();
    private static Function2 _lambda$_684923143;
    private static Function3 lambda$1276148734;

    static {
        LambdaFunction2 backIconLambda = new LambdaFunction2(27);
        _lambda$_684923143 = new ComposableLambda(-684923143, backIconLambda, false);
        LambdaFunction3 emptyStateLambda = new LambdaFunction3(24);
        lambda$1276148734 = new ComposableLambda(1276148734, emptyStateLambda, false);
    }

    // Entry points invoked by the shared lambda classes
    public static Unit backIconContent(Composer composer, int i) {
        return lambda__684923143$lambda$0(composer, i);
    }

    public static Unit emptyStateContent(ColumnScope columnScope, Composer composer, int i) {
        return lambda_1276148734$lambda$0(columnScope, composer, i);
    }

    private static final Unit lambda_1276148734$lambda$0(ColumnScope columnScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // (i & 17) != 16 means i = 16 skips the panel while i = 17 composes it; a skip keeps the
        // node and texts from the previous pass.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Twenty units of padding wrap the whole panel, so the title and body sit inset from
            // the column that hosts this content.
            ModifierChain paddedModifier = PaddingHelper.padding(companion, 20.0f);
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignment.top, AlignmentConstants.start, composerImpl, 0);
            // Measure policy, key hash, locals and materialized modifier are all computed before
            // the node starts, because the setters below write them straight onto it.
            int keyHash = Long.hashCode(composerImpl.compositeKeyHash);
            LocalValueMap localMap = composerImpl.currentLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, paddedModifier);
            NodeFactory nodeFactory = UiNodeSetters.nodeFactory;
            // Emit the layout node, creating it on first composition and reusing it afterwards
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            // The setters run after createNode or useNode, so they update a node that has just
            // been made or one kept from an earlier pass.
            NodeUpdater.set(composerImpl, UiNodeSetters.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composerImpl, UiNodeSetters.setLocals, localMap);
            NodeUpdater.set(composerImpl, UiNodeSetters.setKeyHash, Integer.valueOf(keyHash));
            // Init runs after the policy, locals and key hash are set and before the modifier,
            // keeping the order the node expects across recompositions.
            NodeUpdater.init(composerImpl, UiNodeSetters.initNode);
            NodeUpdater.set(composerImpl, UiNodeSetters.setModifier, materialized);
            AppSettings settings = AppSettings.INSTANCE;
            String title = settings.labelOrBlank("energy_stats_empty_title");
            // The title is drawn white at 15 sp in semi-bold, and the blank check swaps in French
            // text when no label is configured.
            TextComposable.draw(StringsKt.isBlank(title) ? "Aucune donnée pour l'instant" : title, null, ColorAlphaUtils.white, TextUnitHelper.sp(15), null, FontWeights.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            // spacedLabel's result is handled like labelOrBlank's: a blank string is replaced by
            // the French instructions below.
            String body = StringFormatter.spacedLabel(companion, 8.0f, composerImpl, settings, "energy_stats_empty_body");
            TextComposable.draw(StringsKt.isBlank(body) ? "Pour commencer à voir tes dépenses, dis « j'ai fait le plein » ou « j'ai rechargé » à EltaTec et donne le prix quand il te le demande. Les stats apparaîtront automatiquement ici." : body, null, DividerHelper.color(4291548641L), TextUnitHelper.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
            // Closes the node opened by startReusableNode; both texts are emitted before it so
            // they land inside that node rather than after it.
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__684923143$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            IconVector backIcon = IconFactory.back();
            String label = AppSettings.INSTANCE.labelOrBlank("back");
            // The back icon is tinted white and gets the "back" label, or French text when that
            // label is blank.
            Icon.draw(backIcon, StringsKt.isBlank(label) ? "Retour" : label, null, ColorAlphaUtils.white, composerImpl, 3072, 4);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda$_684923143$app() {
        return _lambda$_684923143;
    }

    public final Function3 getLambda$1276148734$app() {
        return lambda$1276148734;
    }
}
