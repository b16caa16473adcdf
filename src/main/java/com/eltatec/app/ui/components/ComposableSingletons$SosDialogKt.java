/*
 * Supplies the SOS dialog's button content, title, close button and an empty box as composable
 * lambdas with static entry points. Four static fields wrap ComposableContentLambda or
 * DialogButtonLambda objects in ComposableLambda instances, and getters on INSTANCE return them.
 * Two content methods build layout nodes by hand. Each opens a reusable node, creates or reuses
 * it, applies measure policy, composition locals, key hash, init hook and modifier, emits its
 * children and closes the node with end(true). The title nests a second, circle-shaped node for
 * its icon inside the row, so its start and end calls must stay paired in nested order.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.AlignmentConstants;
import unnamed.Alignment;
import unnamed.BackgroundHelper;
import unnamed.BackgroundShapes;
import unnamed.BoxHelper;
import unnamed.ClipHelper;
import unnamed.ClipShapes;
import unnamed.ColorAlphaUtils;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableLambda;
import unnamed.ComposeKey;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.ComposerNode;
import unnamed.ComposerSetter;
import unnamed.ComposerSetters;
import unnamed.ComposerUtils;
import unnamed.ComposableContentLambda;
import unnamed.DialogButtonLambda;
import unnamed.DialogIcons;
import unnamed.DividerHelper;
import unnamed.FontWeights;
import unnamed.Icon;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.MeasurePolicyRef;
import unnamed.PaddingHelper;
import unnamed.PaddingKt;
import unnamed.RowScope;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.VectorIcon;

public final class ComposableSingletons$SosDialogKt {
    public static final ComposableSingletons$SosDialogKt INSTANCE = new ComposableSingletons$SosDialogKt();

    /**
     * Only closeButtonLambda is a Function3 taking a RowScope; the other three fields are
     * Function2.
     */
    private static Function2 sosDialogContentLambda = new ComposableLambda(1324815, new ComposableContentLambda(25), false);

    private static Function3 closeButtonLambda = new ComposableLambda(-1192305923, new DialogButtonLambda(23), false);

    private static Function2 dialogTitleLambda = new ComposableLambda(1389850948, new ComposableContentLambda(26), false);

    private static Function2 emptyBoxLambda = new ComposableLambda(-701159274, new ComposableContentLambda(27), false);

    public static Unit sosDialogContent(Composer composer, int i) {
        return sosDialogContentContent(composer, i);
    }

    public static Unit closeButton(RowScope rowScope, Composer composer, int i) {
        return closeButtonContent(rowScope, composer, i);
    }

    public static Unit dialogTitle(Composer composer, int i) {
        return dialogTitleContent(composer, i);
    }

    public static Unit emptyBox(Composer composer, int i) {
        return emptyBoxContent(composer, i);
    }

    private static final Unit sosDialogContentContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // For example, i = 2 skips the body, while i = 0, 1 or 3 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            // PaddingHelper.padding wraps the base modifier with 24f and 14f. The row node receives this
            // wrapped chain, not the bare modifier.
            ModifierChain padding = PaddingHelper.padding(modifier, 24.0f, 14.0f);
            // Row node holding the SOS icon and label
            MeasurePolicyRef measurePolicy = BoxHelper.rowMeasurePolicy(Alignment.rowArrangement, AlignmentConstants.CENTER_VERTICALLY, composerImpl, 48);
            // The key hash is taken before the node starts and folded from long to int with
            // Long.hashCode.
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            ComposerNode composerNode = composerImpl.currentCompositionLocalMap();
            ModifierChain applier = LayoutMeasureHelper.materialize(composerImpl, padding);
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            // This opens the row node that the end(true) after the label closes, so the icon,
            // spacer and label emitted between them become its children.
            composerImpl.startReusableNode();
            // When inserting is true, createNode builds the node with the shared constructor;
            // otherwise useNode takes the node already present.
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // The setters run in a fixed order on the current node: measure policy, composition
            // locals, key hash, onInit, then the padded modifier.
            ComposerSetters.set(composerImpl, ComposeNodeFields.setMeasurePolicy, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.setResolvedCompositionLocals, composerNode);
            Integer valueOf = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.setCompositeKeyHash, valueOf);
            ComposerSetters.init(composerImpl, ComposeNodeFields.onInit);
            ComposerSetters.set(composerImpl, ComposeNodeFields.setModifier, applier);
            VectorIcon icon = DialogIcons.sosIcon();
            // The single tint value, ColorAlphaUtils.White, is passed to both the icon and the
            // label, so they always share a color.
            long tint = ColorAlphaUtils.White;
            // The SOS icon here is 28f, larger than the 20f copy drawn inside the title's circle.
            Icon.icon(icon, null, PaddingKt.size(modifier, 28.0f), tint, composerImpl, 3504, 0);
            Spacer.spacer(composerImpl, PaddingKt.width(modifier, 12.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("sos_button_label");
            // The fallback "SOS" is used when StringsKt.isBlank accepts the stored label.
            if (StringsKt.isBlank(label)) label = "SOS";
            // The label is 18 sp and bold, in the same white tint as the icon.
            TextComposable.text(label, null, tint, TextUnitHelper.sp(18), null, FontWeights.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit closeButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // A blank "info_close" value falls back to "Fermer", which is drawn in the accent
            // color.
            String label = AppSettings.INSTANCE.labelOrBlank("info_close");
            if (StringsKt.isBlank(label)) label = "Fermer";
            TextComposable.text(label, null, TokensKt.getAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 384, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit dialogTitleContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Row node holding the circled icon and the title
            MeasurePolicyRef measurePolicy = BoxHelper.rowMeasurePolicy(Alignment.rowArrangement, AlignmentConstants.CENTER_VERTICALLY, composerImpl, 48);
            // The outer row's hash and local map are read first; the inner circle node later reads
            // its own.
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            ComposerNode composerNode = composerImpl.currentCompositionLocalMap();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            ModifierChain applier = LayoutMeasureHelper.materialize(composerImpl, modifier);
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // Each setter, and the init key below, is held in a local so the inner node can reuse
            // it.
            ComposerSetter measurePolicySetter = ComposeNodeFields.setMeasurePolicy;
            ComposerSetters.set(composerImpl, measurePolicySetter, measurePolicy);
            ComposerSetter localMapSetter = ComposeNodeFields.setResolvedCompositionLocals;
            ComposerSetters.set(composerImpl, localMapSetter, composerNode);
            Integer valueOf = hashCode;
            ComposerSetter hashSetter = ComposeNodeFields.setCompositeKeyHash;
            ComposerSetters.set(composerImpl, hashSetter, valueOf);
            ComposeKey composeKey = ComposeNodeFields.onInit;
            ComposerSetters.init(composerImpl, composeKey);
            ComposerSetter modifierSetter = ComposeNodeFields.setModifier;
            ComposerSetters.set(composerImpl, modifierSetter, applier);
            // Inner box node: clipped, colored background behind the icon
            ModifierChain circleBackground = BackgroundHelper.background(ClipHelper.clip(PaddingKt.size(modifier, 32.0f), ClipShapes.CircleShape), DividerHelper.color(4293212469L), BackgroundShapes.CircleShape);
            // The inner node uses ColumnLayout.measurePolicy with AlignmentConstants.CENTER instead of the row
            // policy, and its only child is the icon.
            ColumnMeasurePolicy boxPolicy = ColumnLayout.measurePolicy(AlignmentConstants.CENTER, false);
            // The hash and local map are read again after the outer row has started, rather than
            // reusing hashCode and composerNode.
            int innerHashCode = Long.hashCode(composerImpl.compoundKeyHash);
            ComposerNode innerComposerNode = composerImpl.currentCompositionLocalMap();
            ModifierChain innerApplier = LayoutMeasureHelper.materialize(composerImpl, circleBackground);
            // This is a second startReusableNode nested inside the row. The first end(true) after
            // the icon closes this inner node, not the row.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                // The inner node is built by the same constructor as the row.
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // The inner node gets boxPolicy rather than the row's measurePolicy, so the centered
            // column policy lays out the icon.
            ComposerSetters.set(composerImpl, measurePolicySetter, boxPolicy);
            ComposerSetters.set(composerImpl, localMapSetter, innerComposerNode);
            // ComposerUtils.applyKeyHash receives the hash, its setter and the key, which the outer node sets
            // with two separate calls.
            ComposerUtils.applyKeyHash(innerHashCode, composerImpl, hashSetter, composerImpl, composeKey);
            // As on the outer node, the modifier goes last; here it carries the clip and the
            // circular background.
            ComposerSetters.set(composerImpl, modifierSetter, innerApplier);
            VectorIcon icon = DialogIcons.sosIcon();
            long tint = ColorAlphaUtils.White;
            // A 20f icon inside the 32f circle leaves 12f of free space along each axis.
            Icon.icon(icon, null, PaddingKt.size(modifier, 20.0f), tint, composerImpl, 3504, 0);
            // This closes only the circle node, so the spacer and title that follow are added to
            // the outer row.
            composerImpl.end(true);
            Spacer.spacer(composerImpl, PaddingKt.width(modifier, 10.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("sos_dialog_title");
            // A blank "sos_dialog_title" value is replaced with "Demande d'assistance".
            if (StringsKt.isBlank(label)) label = "Demande d'assistance";
            // The title uses FontWeights.semiBold and the primary text color from TokensKt.
            TextComposable.text(label, null, TokensKt.getTextPrimary(composerImpl, 0), 0L, null, FontWeights.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262074);
            // This closes the outer row; together with the end(true) after the icon, it balances
            // both startReusableNode calls.
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit emptyBoxContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Emits a single layout with 1.0f passed to both PaddingKt.fillMaxWidth and PaddingKt.height. It has
            // no children and reads nothing from AppSettings.
            ColumnLayout.box(PaddingKt.height(PaddingKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 1.0f), composerImpl, 6);
        } else {
            // On this branch no box is emitted.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getter names carry the lambda keys, with an underscore for a leading minus; this one returns
     * the lambda keyed -1192305923.
     */
    public final Function3 getLambda$_1192305923$app() {
        return closeButtonLambda;
    }

    public final Function2 getLambda$1389850948$app() {
        return dialogTitleLambda;
    }

    public final Function2 getLambda$1324815$app() {
        return sosDialogContentLambda;
    }

    public final Function2 getLambda$_701159274$app() {
        return emptyBoxLambda;
    }
}
