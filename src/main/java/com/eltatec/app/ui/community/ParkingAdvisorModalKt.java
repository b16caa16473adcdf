/*
 * Shows parking advice in an alert dialog that has only a dismiss button. The body lists the
 * advice text and at most three spots, and each spot has a button that opens its coordinates
 * through a geo: intent. ParkingAdvisorModal checks advice and onDismiss against the last
 * composition and reads the Android Context from LocalContextRef. It passes that context into the
 * remembered body lambda, and the body passes it on to each spot's click handler. Each click
 * handler is kept with rememberedValue and rebuilt when its spot or the context changes. The
 * public wrappers at the end forward to the private lambdas, and recompose re-enters
 * ParkingAdvisorModal with bit 0 set.
 */
package com.eltatec.app.ui.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltatec.app.data.ai.ParkingAdvisor;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import unnamed.ActionLambda;
import unnamed.ComposableLambdaHolder;
import unnamed.ParkingAdvisorRecompose;
import unnamed.VoiceLauncherLambda;
import unnamed.ScopeUpdateScopeRef;
import unnamed.RememberComposableLambda;
import unnamed.FilledIconsAndSpacer;
import unnamed.SpacingAlign;
import unnamed.UiNodeConstructor;
import unnamed.RowWeightModifier;
import unnamed.FontWeightCompanion;
import unnamed.AlignmentCompanion;
import unnamed.ComposerImplRef;
import unnamed.ImageVectorRef;
import unnamed.HorizontalAlignmentRef;
import unnamed.VerticalAlignmentRef;
import unnamed.ComposeUiNodeSetter;
import unnamed.ComposeUiNodeCompanion;
import unnamed.PathNextContour;
import unnamed.ComposeUiNodeCompanionHolder;
import unnamed.ArrangementRef;
import unnamed.MaterialText;
import unnamed.MaterializeModifier;
import unnamed.LocalParkingIcon;
import unnamed.ColumnMeasurePolicyFactory;
import unnamed.MaterialDialogButtons;
import unnamed.ModifierCompanionRef;
import unnamed.ComposerEmptyRef;
import unnamed.LocalContextRef;
import unnamed.ColumnMeasurePolicyRef;
import unnamed.ComposerRef;
import unnamed.ModifierRef;
import unnamed.NodeHook;
import unnamed.MaterialIcon;
import unnamed.SizeModifierRef;
import unnamed.CompositionLocalMapRef;
import unnamed.SpUnit;
import unnamed.UpdaterRef;
import unnamed.ChangedFlagsAndMenuIcon;
import unnamed.RowMeasurePolicyFactory;
import unnamed.SpacedAlignedArrangement;
import unnamed.RowMeasurePolicyRef;
import unnamed.RowScopeRef;

public final class ParkingAdvisorModalKt {

    public static final void ParkingAdvisorModal(final ParkingAdvisor.Advice advice, Function0 onDismiss, ComposerRef $composer, int $changed) {
        int i;
        // getClass() throws NullPointerException for a null advice or onDismiss before the restart
        // group opens.
        advice.getClass();
        onDismiss.getClass();
        ComposerImplRef $composer2 = (ComposerImplRef) $composer;
        $composer2.startRestartGroup(-1491839669);
        if (($changed & 6) == 0) {
            // advice is compared with changedInstance(), like the callback. A different Advice
            // object sets 4, the same one sets 2, so $changed 0 with a new advice gives i = 4.
            i = $changed | ($composer2.changedInstance(advice) ? 4 : 2);
        } else {
            i = $changed;
        }
        if (($changed & 48) == 0) {
            i |= $composer2.changedInstance(onDismiss) ? 32 : 16;
        }
        // Mask 19 is 1+2+16. The dialog is skipped with skipToGroupEnd() only when bit 0 is clear and both
        // arguments report "unchanged" (2+16 = 18).
        if (($composer2.shouldExecute(i & 1, (i & 19) != 18))) {
            // The context is read only on the run branch. The skip branch never touches
            // LocalContext.
            Context context = (Context) $composer2.consume(LocalContextRef.LocalContext);
            long containerColor = TokensKt.getCardDark($composer2, 0);
            // i >> 3 & 14 moves onDismiss's 16/32 bits to 2/4, the slot of MaterialDialogButtons.alertDialog's first argument.
            // The body lambda captures context, so a context change reaches it through the lambda.
            MaterialDialogButtons.alertDialog(onDismiss, RememberComposableLambda.remember(-707303533, new ActionLambda(onDismiss, 17), $composer2), null, null, ComposableSingletons$ParkingAdvisorModalKt.INSTANCE.getLambda$_2120496745$app(), RememberComposableLambda.remember(-326311400, new VoiceLauncherLambda(15, advice, context), $composer2), null, containerColor, 0L, 0L, 0L, null, $composer2, (i >> 3 & 14) | 1769520, 16028);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScopeRef endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // ParkingAdvisorRecompose takes its values in the order $changed, a tag, advice,
            // onDismiss. This is not the order of ParkingAdvisorModal's parameters.
            endRestartGroup.block = new ParkingAdvisorRecompose($changed, 16, advice, onDismiss);
        }
    }

    // Dismiss button
    private static final Unit ParkingAdvisorModal$lambda$0(Function0 onDismiss, ComposerRef $composer, int $changed) {
        // This button is skipped only when the flags report value 2 in bits 0–1. Its label comes
        // from a fixed singleton lambda.
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposerImplRef composer = (ComposerImplRef) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            MaterialDialogButtons.textButton(onDismiss, null, false, null, null, null, ComposableSingletons$ParkingAdvisorModalKt.INSTANCE.getLambda$_448106096$app(), composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Dialog body: advice text followed by up to three parking spots
    private static final Unit ParkingAdvisorModal$lambda$1(final ParkingAdvisor.Advice advice, Context context, ComposerRef $composer, int $changed) {
        // This start alignment is shared by the outer column and each spot's inner column, so all
        // text lines up at the leading edge.
        HorizontalAlignmentRef startAlignment = AlignmentCompanion.Start;
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposerImplRef composer = (ComposerImplRef) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            // Group nesting must stay balanced. The column's startReusableNode() is closed by the final end(true)
            // and the startReplaceGroup() around the loop by end(false). Each spot opens a row and an inner column,
            // which the two end(true) calls inside the loop close.
            ColumnMeasurePolicyRef measurePolicy = ColumnMeasurePolicyFactory.columnMeasurePolicy(new SpacedAlignedArrangement(10.0F, true, new SpacingAlign(13)), startAlignment, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMapRef localMap = composer.currentCompositionLocalMap();
            ModifierCompanionRef modifier = ModifierCompanionRef.INSTANCE;
            ModifierRef materialized = MaterializeModifier.materializeModifier(composer, modifier);
            ComposeUiNodeCompanionHolder.Companion.getClass();
            UiNodeConstructor constructor = ComposeUiNodeCompanion.constructor;
            // A node is created only while inserting. Otherwise the existing node is reused, and
            // the setters below refresh its policy, locals, key hash, hook and modifier.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            UpdaterRef.set(composer, ComposeUiNodeCompanion.setMeasurePolicy, measurePolicy);
            UpdaterRef.set(composer, ComposeUiNodeCompanion.setResolvedCompositionLocals, localMap);
            Integer boxedKeyHash = compositeKeyHash;
            UpdaterRef.set(composer, ComposeUiNodeCompanion.setCompositeKeyHash, boxedKeyHash);
            UpdaterRef.init(composer, ComposeUiNodeCompanion.nodeHook);
            UpdaterRef.set(composer, ComposeUiNodeCompanion.setModifier, materialized);
            // The advice text is always shown first at 14 sp, even when there are no spots.
            MaterialText.text(advice.getText(), null, TokensKt.getTextPrimary(composer, 0), SpUnit.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.startReplaceGroup(-1455180919);
            // take(…, 3) keeps at most the first three spots. A list of five shows three rows, and
            // an empty list shows none, leaving only the advice text.
            for (ParkingAdvisor.ParkingSpot spot : (List<ParkingAdvisor.ParkingSpot>) CollectionsKt.take(advice.getSpots(), 3)) {
                float weight = 1.0F;
                // Each row spans the full column width, so the weighted inner column has a bounded
                // width to fill.
                ModifierRef rowModifier = SizeModifierRef.fillMaxWidth(modifier, 1.0F);
                VerticalAlignmentRef verticalAlignment = AlignmentCompanion.CenterVertically;
                RowMeasurePolicyRef rowMeasurePolicy = RowMeasurePolicyFactory.rowMeasurePolicy(ArrangementRef.Start, verticalAlignment, composer, 48);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMapRef rowLocalMap = composer.currentCompositionLocalMap();
                ModifierRef rowMaterialized = MaterializeModifier.materializeModifier(composer, rowModifier);
                ComposeUiNodeCompanionHolder.Companion.getClass();
                UiNodeConstructor rowConstructor = ComposeUiNodeCompanion.constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                ComposeUiNodeSetter setMeasurePolicy = ComposeUiNodeCompanion.setMeasurePolicy;
                UpdaterRef.set(composer, setMeasurePolicy, rowMeasurePolicy);
                ComposeUiNodeSetter setLocalMap = ComposeUiNodeCompanion.setResolvedCompositionLocals;
                UpdaterRef.set(composer, setLocalMap, rowLocalMap);
                Integer boxedRowKeyHash = rowKeyHash;
                ComposeUiNodeSetter setKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash;
                UpdaterRef.set(composer, setKeyHash, boxedRowKeyHash);
                NodeHook updateNode = ComposeUiNodeCompanion.nodeHook;
                UpdaterRef.init(composer, updateNode);
                ComposeUiNodeSetter setModifier = ComposeUiNodeCompanion.setModifier;
                UpdaterRef.set(composer, setModifier, rowMaterialized);
                ImageVectorRef icon = LocalParkingIcon.localParkingIcon();
                long textMuted = TokensKt.getTextMuted(composer, 0);
                // A 16-unit muted parking icon, then a 6-unit spacer, leads each row.
                MaterialIcon.icon(icon, null, SizeModifierRef.size(modifier, 16.0F), textMuted, composer, 432, 0);
                FilledIconsAndSpacer.spacer(composer, SizeModifierRef.width(modifier, 6.0F));
                // A weight of 0 or less is rejected. With the literal 1.0 the check passes, and
                // the clamp below keeps 1.0 because it is under Float.MAX_VALUE.
                if (!(1.0F > 0.0)) {
                    throw new IllegalArgumentException("invalid weight; must be greater than zero");
                }
                // Spot details take the remaining row width
                RowWeightModifier weightModifier = new RowWeightModifier(weight = 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
                // The inner column stacks the spot name over its details from the top. It uses the
                // row's constructor and setters, and applyKeyHash stands in for the separate
                // key-hash and hook steps.
                ColumnMeasurePolicyRef columnMeasurePolicy = ColumnMeasurePolicyFactory.columnMeasurePolicy(ArrangementRef.Top, startAlignment, composer, 0);
                int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMapRef columnLocalMap = composer.currentCompositionLocalMap();
                ModifierRef columnMaterialized = MaterializeModifier.materializeModifier(composer, weightModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                UpdaterRef.set(composer, setMeasurePolicy, columnMeasurePolicy);
                UpdaterRef.set(composer, setLocalMap, columnLocalMap);
                PathNextContour.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, updateNode);
                UpdaterRef.set(composer, setModifier, columnMaterialized);
                // The spot name is shown at 13 sp, Medium weight.
                MaterialText.text(spot.getName(), null, TokensKt.getTextPrimary(composer, 0), SpUnit.sp(13), null, FontWeightCompanion.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                // The details line reads walk distance, price tier and an optional accessibility
                // tag. A spot with 120, tier "€€" and accessible true gives "120 m · €€ · PMR".
                // With accessible false it gives "120 m · €€".
                MaterialText.text("" + spot.getWalkMeters() + " m · " + spot.getPriceTier() + (spot.getAccessible() ? " · PMR" : ""), null, TokensKt.getTextMuted(composer, 0), SpUnit.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                // This closes the inner column, so the button below becomes the row's last child,
                // after the weighted details.
                composer.end(true);
                // The non-short-circuit | makes both changed(spot) and changedInstance(context) run on every pass. The
                // click handler is rebuilt when either reports a change or the stored slot holds
                // ComposerEmptyRef.EMPTY. Otherwise the stored handler is reused.
                boolean invalid = composer.changed(spot) | composer.changedInstance(context);
                Object onClick = composer.rememberedValue();
                if (invalid || onClick == ComposerEmptyRef.EMPTY) {
                    onClick = new ComposableLambdaHolder(21, spot, context);
                    composer.updateRememberedValue(onClick);
                }
                // The remembered handler is passed as the button's click action, and its label
                // comes from a fixed singleton lambda.
                MaterialDialogButtons.textButton((Function0) onClick, null, false, null, null, null, ComposableSingletons$ParkingAdvisorModalKt.INSTANCE.getLambda$1147491378$app(), composer, 805306368, 510);
                // This closes the row node, one per spot, so the next iteration opens its row as a
                // sibling.
                composer.end(true);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Opens the spot in a maps app; failures are ignored
    private static final Unit ParkingAdvisorModal$lambda$1$0$0$0$1$0(RowScopeRef rowScope, ParkingAdvisor.ParkingSpot spot, Context context) {
        try {
            // Locale.US keeps a dot as the decimal separator in the URI whatever the device locale
            // is. The name is URI-encoded inside the label. For example, lat 48.8566, lon 2.3522
            // and name "P A" give "geo:48.856600,2.352200?q=48.856600,2.352200(P%20A)".
            Uri uri = Uri.parse(String.format(Locale.US, "geo:%.6f,%.6f?q=%.6f,%.6f(%s)", Arrays.copyOf(new Object[]{Double.valueOf(spot.getLat()), Double.valueOf(spot.getLon()), Double.valueOf(spot.getLat()), Double.valueOf(spot.getLon()), Uri.encode(spot.getName())}, 5)));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It lets the activity start from any
            // Context, not only an Activity. If no app handles the intent, the throw is caught and
            // the dialog stays open.
            context.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
        } catch (Throwable e) {
        }
        return Unit.INSTANCE;
    }

    private static final Unit ParkingAdvisorModal$lambda$2(ParkingAdvisor.Advice advice, Function0 onDismiss, int $changed, ComposerRef $composer, int i) {
        // OR-ing in bit 0 makes shouldExecute run the dialog on the re-run, whatever the original
        // flags were.
        ParkingAdvisorModal(advice, onDismiss, $composer, ChangedFlagsAndMenuIcon.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit dismissButton(Function0 onDismiss, ComposerRef $composer, int $changed) {
        return ParkingAdvisorModal$lambda$0(onDismiss, $composer, $changed);
    }

    public static Unit adviceBody(ParkingAdvisor.Advice advice, Context context, ComposerRef $composer, int $changed) {
        return ParkingAdvisorModal$lambda$1(advice, context, $composer, $changed);
    }

    public static Unit openSpot(ParkingAdvisor.ParkingSpot spot, Context context) {
        // The row-scope parameter is never read by the lambda body, so passing null has no effect.
        return ParkingAdvisorModal$lambda$1$0$0$0$1$0(null, spot, context);
    }

    /**
     * The trailing int i is ignored. Only advice, onDismiss and the saved $changed are used.
     */
    public static Unit recompose(ParkingAdvisor.Advice advice, Function0 onDismiss, int $changed, ComposerRef $composer, int i) {
        return ParkingAdvisorModal$lambda$2(advice, onDismiss, $changed, $composer, i);
    }
}
