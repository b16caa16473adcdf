/*
 * Shows a fuel-deal suggestion as an alert dialog. The confirm button calls onNavigate, the
 * dismiss button calls onDismiss, and onDismiss is also the dialog's first argument. FuelDealModal
 * checks its three arguments against the last composition. When it runs, it passes remembered
 * confirm, dismiss and body lambdas, one fixed lambda from ComposableSingletons$FuelDealModalKt
 * and the card colour to MaterialDialogButtons.alertDialog. The body builds a column holding a
 * header row, a savings line, a per-litre price and the advisor's reason. The public wrappers at
 * the end call the private lambdas directly, and recompose re-enters FuelDealModal with bit 0 of
 * $changed set.
 */
package com.eltatec.app.ui.community;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.data.ai.FuelDealAdvisor;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import unnamed.ActionLambda;
import unnamed.FuelDealRecompose;
import unnamed.PresetRow;
import unnamed.ScopeUpdateScopeRef;
import unnamed.RememberComposableLambda;
import unnamed.FilledIconsAndSpacer;
import unnamed.SpacingAlign;
import unnamed.UiNodeConstructor;
import unnamed.FontWeightCompanion;
import unnamed.AlignmentCompanion;
import unnamed.ButtonDefaultsInstance;
import unnamed.ComposerImplRef;
import unnamed.ImageVectorRef;
import unnamed.VerticalAlignmentRef;
import unnamed.ComposeUiNodeSetter;
import unnamed.ComposeUiNodeCompanion;
import unnamed.PathNextContour;
import unnamed.ComposeUiNodeCompanionHolder;
import unnamed.ArrangementRef;
import unnamed.MaterialText;
import unnamed.MaterializeModifier;
import unnamed.ColumnMeasurePolicyFactory;
import unnamed.MaterialDialogButtons;
import unnamed.ModifierCompanionRef;
import unnamed.ColumnMeasurePolicyRef;
import unnamed.ComposerRef;
import unnamed.ColorArgb;
import unnamed.ModifierRef;
import unnamed.NodeHook;
import unnamed.MaterialIcon;
import unnamed.ButtonDefaultsRef;
import unnamed.SizeModifierRef;
import unnamed.CompositionLocalMapRef;
import unnamed.LocalGasStationIcon;
import unnamed.SpUnit;
import unnamed.UpdaterRef;
import unnamed.ChangedFlagsAndMenuIcon;
import unnamed.RowMeasurePolicyFactory;
import unnamed.SpacedAlignedArrangement;
import unnamed.RowMeasurePolicyRef;

public final class FuelDealModalKt {

    public static final void FuelDealModal(FuelDealAdvisor.FuelDealSuggestion deal, Function0 onNavigate, Function0 onDismiss, ComposerRef $composer, int $changed) {
        int i;
        // Each getClass() throws NullPointerException on a null argument, so all three arguments
        // must be non-null before any group opens.
        deal.getClass();
        onNavigate.getClass();
        onDismiss.getClass();
        ComposerImplRef $composer2 = (ComposerImplRef) $composer;
        // This restart group is opened before the skip test so that endRestartGroup() below pairs
        // with it on both the run and the skip branch.
        $composer2.startRestartGroup(-1427177479);
        // When the caller leaves deal's two bits at 0, the composer decides: 4 means changed and 2
        // means same. For example, $changed 0 with a different deal gives i = 4. If the caller
        // already set bit 2 or 4, $changed is used unchanged.
        if (($changed & 6) == 0) {
            i = (($composer2.changed(deal) ? 4 : 2) ) | $changed;
        } else {
            i = $changed;
        }
        // onNavigate uses the same two-bit scheme at 16/32 and onDismiss at 128/256. Both are
        // checked with changedInstance() rather than changed().
        if (($changed & 48) == 0) {
            i |= $composer2.changedInstance(onNavigate) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            i |= $composer2.changedInstance(onDismiss) ? 256 : 128;
        }
        // Mask 147 is 1+2+16+128. It equals 146 only when bit 0 is clear and all three arguments
        // report "unchanged". In that case skipToGroupEnd() runs instead of the dialog.
        if (($composer2.shouldExecute(i & 1, (i & 147) != 146))) {
            long containerColor = TokensKt.getCardDark($composer2, 0);
            // i >> 6 & 14 moves onDismiss's 128/256 bits down to 2/4. That is the slot of MaterialDialogButtons.alertDialog's
            // first argument, which is onDismiss itself.
            MaterialDialogButtons.alertDialog(onDismiss, RememberComposableLambda.remember(1993726017, new ActionLambda(onNavigate, 7), $composer2), null, RememberComposableLambda.remember(-902287677, new ActionLambda(onDismiss, 8), $composer2), ComposableSingletons$FuelDealModalKt.INSTANCE.getLambda$496665925$app(), RememberComposableLambda.remember(-951340922, new PresetRow(5, deal), $composer2), null, containerColor, 0L, 0L, 0L, null, $composer2, (i >> 6 & 14) | 1772592, 16020);
        } else {
            $composer2.skipToGroupEnd();
        }
        // A non-null scope gets a block that carries the same three arguments and the original
        // $changed, so this group can be run again later. On null, no block is stored.
        ScopeUpdateScopeRef endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new FuelDealRecompose(deal, onNavigate, onDismiss, $changed, 7);
        }
    }

    // Confirm button: starts navigation to the station
    private static final Unit FuelDealModal$lambda$0(Function0 onNavigate, ComposerRef $composer, int $changed) {
        // Bits 0–1 of the caller's flags: the value 2 (unchanged, bit 0 clear) lets shouldExecute
        // skip the button. Any other value composes it. The button's colours come from
        // buttonColors with the accent token as the first colour.
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposerImplRef composer = (ComposerImplRef) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            ButtonDefaultsInstance buttonDefaults = ButtonDefaultsRef.INSTANCE;
            ComposableSingletons$FuelDealModalKt composableSingletons$FuelDealModalKt = ComposableSingletons$FuelDealModalKt.INSTANCE;
            MaterialDialogButtons.button(onNavigate, null, false, null, ButtonDefaultsRef.buttonColors(TokensKt.getAccent(), 0L, composer, 14), null, null, null, composableSingletons$FuelDealModalKt.getLambda$_31723471$app(), composer, 805306368, 494);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Dismiss button
    private static final Unit FuelDealModal$lambda$1(Function0 onDismiss, ComposerRef $composer, int $changed) {
        // Same skip rule as the confirm button. The text button has no colour override and gets
        // its label from a fixed lambda.
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposerImplRef composer = (ComposerImplRef) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            MaterialDialogButtons.textButton(onDismiss, null, false, null, null, null, ComposableSingletons$FuelDealModalKt.INSTANCE.getLambda$_1774673792$app(), composer, 805306368, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Dialog body: station header, savings, price and the advisor's reason
    private static final Unit FuelDealModal$lambda$2(final FuelDealAdvisor.FuelDealSuggestion deal, ComposerRef $composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposerImplRef composer = (ComposerImplRef) $composer;
        if (composer.shouldExecute(force, shouldRun)) {
            // The startReusableNode() opened here for the column is closed by the last end(true), and the row's
            // startReusableNode() by the end(true) after the title. These pairs must stay balanced and in this
            // order.
            ColumnMeasurePolicyRef measurePolicy = ColumnMeasurePolicyFactory.columnMeasurePolicy(new SpacedAlignedArrangement(8.0F, true, new SpacingAlign(13)), AlignmentCompanion.Start, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMapRef localMap = composer.currentCompositionLocalMap();
            ModifierCompanionRef modifier = ModifierCompanionRef.INSTANCE;
            ModifierRef materialized = MaterializeModifier.materializeModifier(composer, modifier);
            ComposeUiNodeCompanionHolder.Companion.getClass();
            UiNodeConstructor constructor = ComposeUiNodeCompanion.constructor;
            // A new layout node is created only while composer.inserting is true. On later passes
            // useNode() reuses the existing node, and the UpdaterRef calls below write the measure
            // policy, locals, key hash, node hook and modifier onto it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeUiNodeSetter setMeasurePolicy = ComposeUiNodeCompanion.setMeasurePolicy;
            UpdaterRef.set(composer, setMeasurePolicy, measurePolicy);
            ComposeUiNodeSetter setLocalMap = ComposeUiNodeCompanion.setResolvedCompositionLocals;
            UpdaterRef.set(composer, setLocalMap, localMap);
            Integer boxedKeyHash = compositeKeyHash;
            ComposeUiNodeSetter setKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash;
            UpdaterRef.set(composer, setKeyHash, boxedKeyHash);
            NodeHook updateNode = ComposeUiNodeCompanion.nodeHook;
            UpdaterRef.init(composer, updateNode);
            ComposeUiNodeSetter setModifier = ComposeUiNodeCompanion.setModifier;
            UpdaterRef.set(composer, setModifier, materialized);
            // Header row: fuel icon followed by station name and fuel kind
            VerticalAlignmentRef verticalAlignment = AlignmentCompanion.CenterVertically;
            // The row centres its children vertically and starts them at the leading edge. It
            // opens its own reusable node inside the column's node.
            RowMeasurePolicyRef rowMeasurePolicy = RowMeasurePolicyFactory.rowMeasurePolicy(ArrangementRef.Start, verticalAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMapRef rowLocalMap = composer.currentCompositionLocalMap();
            ModifierRef rowMaterialized = MaterializeModifier.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            UpdaterRef.set(composer, setMeasurePolicy, rowMeasurePolicy);
            UpdaterRef.set(composer, setLocalMap, rowLocalMap);
            // applyKeyHash gets the row's key hash together with the same key-hash setter and node
            // hook that the column applied with separate set and init calls.
            PathNextContour.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, updateNode);
            UpdaterRef.set(composer, setModifier, rowMaterialized);
            ImageVectorRef icon = LocalGasStationIcon.localGasStationIcon();
            long textMuted = TokensKt.getTextMuted(composer, 0);
            // A 16-unit muted icon, then a 6-unit spacer, comes before the title.
            MaterialIcon.icon(icon, null, SizeModifierRef.size(modifier, 16.0F), textMuted, composer, 432, 0);
            FilledIconsAndSpacer.spacer(composer, SizeModifierRef.width(modifier, 6.0F));
            // Station name and fuel kind joined by " · ". A station "A" with fuel "B" gives "A ·
            // B".
            String title = deal.getStationName() + " · " + deal.getFuelKind();
            long textPrimary = TokensKt.getTextPrimary(composer, 0);
            long fontSize = SpUnit.sp(14);
            FontWeightCompanion fontWeight = FontWeightCompanion.Medium;
            MaterialText.text(title, null, textPrimary, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            composer.end(true);
            // A blank label falls back to the built-in format
            String savingsFormat = AppSettings.INSTANCE.labelOrBlank("ai_fuel_deal_savings_format");
            // The format gets three values in this order: savings (double), detour km (double) and
            // detour minutes (int). A stored label must use matching conversions, or String.format
            // throws. With no explicit Locale, the decimal separator follows the default locale.
            // For example, 3.456, 1.23 and 4 give "Économise ~3.46 € (détour 1.2 km, 4 min)" where
            // the separator is a dot. fontWeight is reused, so this line is also Medium.
            MaterialText.text(String.format(StringsKt.isBlank(savingsFormat) ? "Économise ~%.2f € (détour %.1f km, %d min)" : savingsFormat, Arrays.copyOf(new Object[]{Double.valueOf(deal.getSavingsEur()), Double.valueOf(deal.getDetourKm()), Integer.valueOf(deal.getDetourMinutes())}, 3)), null, ColorArgb.color(4280468830L), SpUnit.sp(13), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            // The price is shown with three decimals, so 1.7899 becomes "1.790 €/L". It is muted
            // at 12 sp and has no weight override.
            MaterialText.text(String.format("%.3f €/L", Arrays.copyOf(new Object[]{Double.valueOf(deal.getPriceEur())}, 1)), null, TokensKt.getTextMuted(composer, 0), SpUnit.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            FilledIconsAndSpacer.spacer(composer, SizeModifierRef.height(modifier, 2.0F));
            // Only this text sets a line height (18 sp). It shows the advisor's reason as given,
            // at 13 sp.
            MaterialText.text(deal.getAiReason(), null, TokensKt.getTextPrimary(composer, 0), SpUnit.sp(13), null, null, null, 0L, null, null, SpUnit.sp(18), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit FuelDealModal$lambda$3(FuelDealAdvisor.FuelDealSuggestion deal, Function0 onNavigate, Function0 onDismiss, int $changed, ComposerRef $composer, int i) {
        // Setting bit 0 through $changed | 1 gives shouldExecute a force value of 1, so the re-run
        // composes the dialog instead of skipping it.
        FuelDealModal(deal, onNavigate, onDismiss, $composer, ChangedFlagsAndMenuIcon.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The public wrappers map one-to-one onto the private lambda bodies and add no logic.
     */
    public static Unit confirmButton(Function0 onNavigate, ComposerRef $composer, int $changed) {
        return FuelDealModal$lambda$0(onNavigate, $composer, $changed);
    }

    public static Unit dismissButton(Function0 onDismiss, ComposerRef $composer, int $changed) {
        return FuelDealModal$lambda$1(onDismiss, $composer, $changed);
    }

    public static Unit dealBody(FuelDealAdvisor.FuelDealSuggestion deal, ComposerRef $composer, int $changed) {
        return FuelDealModal$lambda$2(deal, $composer, $changed);
    }

    /**
     * The trailing int i is not used. Only the four captured values reach FuelDealModal.
     */
    public static Unit recompose(FuelDealAdvisor.FuelDealSuggestion deal, Function0 onNavigate, Function0 onDismiss, int $changed, ComposerRef $composer, int i) {
        return FuelDealModal$lambda$3(deal, onNavigate, onDismiss, $changed, $composer, i);
    }
}
