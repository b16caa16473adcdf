/*
 * Draws a full-screen rest reminder: a tinted backdrop holding a centred column with a large
 * coffee-cup emoji, a bold title, a message and a wide button that receives onDismiss.
 * RestAlertModal opens two layout nodes directly, a box for the backdrop and a column inside it.
 * It sets each node's measure policy, locals, key hash and modifier before emitting children, then
 * closes them innermost first. When onDismiss is recorded as unchanged and bit 0 is clear, the
 * body is skipped, and a restart block can re-enter it with the same onDismiss.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import unnamed.ActionCallback;
import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BackgroundFactory;
import unnamed.BaseColors;
import unnamed.BoxPolicies;
import unnamed.ButtonColorSet;
import unnamed.ButtonComposable;
import unnamed.ButtonShape;
import unnamed.ButtonShapes;
import unnamed.ButtonStyleDefaults;
import unnamed.ChangedFlags;
import unnamed.ClickLambda;
import unnamed.ClickableModifier;
import unnamed.ColorFactory;
import unnamed.ColumnPolicies;
import unnamed.ColumnPolicy;
import unnamed.ComposeKey;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerSetter;
import unnamed.ComposerSetters;
import unnamed.EmptyMarker;
import unnamed.FixedPadding;
import unnamed.FontWeightConstants;
import unnamed.HorizontalAlignment;
import unnamed.InteractionSources;
import unnamed.InteractionTracker;
import unnamed.LayoutMeasureHelper;
import unnamed.LayoutPolicy;
import unnamed.LocalValuesMap;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.NodeKeyHelper;
import unnamed.NodeOperations;
import unnamed.PaddingHelper;
import unnamed.RecomposeAdapter;
import unnamed.RestartScope;
import unnamed.ShapeConstants;
import unnamed.SizeModifiers;
import unnamed.SpacedLabels;
import unnamed.Spacers;
import unnamed.TextComposable;
import unnamed.TextOptions;
import unnamed.TextUnitHelper;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiNode;
import unnamed.UnitValue;

public final class RestAlertModalKt {

    /**
     * onDismiss is the only input; it is wired to the button and nothing else.
     */
    public static final void RestAlertModal(final ActionCallback onDismiss, UiComposer $composer, final int $changed) {
        onDismiss.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        $composer2.startRestartGroup(10800749);
        int $dirty = $changed;
        // Bit 4 records that onDismiss changed and bit 2 that it is unchanged. The body is skipped
        // only when (dirty & 3) equals 2.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(onDismiss) ? 4 : 2;
        }
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            ModifierChain fillMaxSize$default = SizeModifiers.fillMaxSize(ModifierCompanion.INSTANCE, 1.0f);
            // The backdrop colour is drawn over the whole screen before the clickable modifier is
            // added.
            ModifierChain backgroundModifier = BackgroundFactory.background(fillMaxSize$default, ColorFactory.color(3858759680L), ShapeConstants.DEFAULT_SHAPE);
            UiComposerImpl $composer3 = $composer2;
            Object rememberedSource = $composer3.rememberedValue();
            EmptyMarker emptyMarker = ComposerEmptyKey.EMPTY;
            if (rememberedSource == emptyMarker) {
                rememberedSource = InteractionSources.createAndRemember($composer3);
            }
            InteractionTracker interactionSource = (InteractionTracker) rememberedSource;
            UiComposerImpl $composer4 = $composer3;
            // The backdrop's click handler is created once and stored in the next remembered slot.
            // It is separate from onDismiss, so tapping the backdrop does not call onDismiss.
            Object onClick$iv = $composer4.rememberedValue();
            if (onClick$iv == emptyMarker) {
                onClick$iv = new ClickLambda(9);
                $composer4.updateRememberedValue(onClick$iv);
            }
            ModifierChain clickable$default = ClickableModifier.clickable(backgroundModifier, interactionSource, null, false, null, (ActionCallback) onClick$iv, 28);
            // The box centres its single child, the column, both ways.
            LayoutPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(AlignmentConstants.CENTER, false);
            // The key hash, the current locals and the resolved modifier are captured before the
            // node opens, then written into it.
            int compositeKeyHash$iv = Long.hashCode($composer4.compoundKeyHash);
            LocalValuesMap localMap = $composer4.currentLocalMap();
            ModifierChain modifier$iv = LayoutMeasureHelper.materialize($composer4, clickable$default);
            UiNode.COMPANION.getClass();
            ComposeNodeConstructor constructor$iv = NodeOperations.CONSTRUCTOR;
            // While inserting, a new node is built from the shared constructor; otherwise the
            // existing node at this position is reused.
            $composer4.startNode();
            if ($composer4.inserting) {
                $composer4.createNode(constructor$iv);
            } else {
                $composer4.useNode();
            }
            // The setters are taken from NodeOperations once and reused for the column node below.
            ComposerSetter $this$set_u24lambda_u240_u24iv = NodeOperations.SET_MEASURE_POLICY;
            ComposerSetters.set($composer4, $this$set_u24lambda_u240_u24iv, boxPolicy);
            ComposerSetter $this$set_u24lambda_u240_u2412_u24iv = NodeOperations.SET_LOCALS;
            ComposerSetters.set($composer4, $this$set_u24lambda_u240_u2412_u24iv, localMap);
            Integer numValueOf = compositeKeyHash$iv;
            ComposerSetter $this$set_u24lambda_u240_u2413_u24iv = NodeOperations.SET_KEY_HASH;
            ComposerSetters.set($composer4, $this$set_u24lambda_u240_u2413_u24iv, numValueOf);
            ComposeKey block$iv = NodeOperations.APPLY_KEY_HASH;
            ComposerSetters.applyBlock($composer4, block$iv);
            ComposerSetter $this$set_u24lambda_u240_u2414_u24iv = NodeOperations.SET_MODIFIER;
            ComposerSetters.set($composer4, $this$set_u24lambda_u240_u2414_u24iv, modifier$iv);
            HorizontalAlignment horizontalAlignment = AlignmentConstants.CENTER_HORIZONTALLY;
            // The column is inset 32 horizontally; the trailing 2 is passed with it to
            // symmetricPadding.
            ModifierChain modifierD = PaddingHelper.symmetricPadding(ModifierCompanion.INSTANCE, 32.0f, 0.0f, 2);
            // The column centres its children both vertically and horizontally.
            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.CENTER, horizontalAlignment, $composer4, 48);
            UiComposerImpl $composer5 = $composer4;
            int compositeKeyHash$iv2 = Long.hashCode($composer5.compoundKeyHash);
            LocalValuesMap localMap2 = $composer5.currentLocalMap();
            ModifierChain modifier$iv2 = LayoutMeasureHelper.materialize($composer5, modifierD);
            $composer5.startNode();
            if ($composer5.inserting) {
                $composer5.createNode(constructor$iv);
            } else {
                $composer5.useNode();
            }
            ComposerSetters.set($composer5, $this$set_u24lambda_u240_u24iv, columnPolicy);
            ComposerSetters.set($composer5, $this$set_u24lambda_u240_u2412_u24iv, localMap2);
            // For the column, the key hash write and its apply block are handled by one helper
            // call instead of the separate set and applyBlock calls used for the box.
            NodeKeyHelper.applyKeyHash(compositeKeyHash$iv2, $composer5, $this$set_u24lambda_u240_u2413_u24iv, $composer5, block$iv);
            ComposerSetters.set($composer5, $this$set_u24lambda_u240_u2414_u24iv, modifier$iv2);
            // The emoji is drawn as plain text at 140 sp.
            TextComposable.text("☕", null, 0L, TextUnitHelper.sp(140), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer5, 24582, 0, 262126);
            Spacers.spacer($composer5, SizeModifiers.height(ModifierCompanion.INSTANCE, 20.0f));
            AppSettings appSettings = AppSettings.INSTANCE;
            // Title and message come from AppSettings labels, so their text depends on that lookup
            // and not on literals here.
            String title = appSettings.label("alert_rest");
            long jC = BaseColors.WHITE;
            TextComposable.text(title, null, jC, TextUnitHelper.sp(36), null, FontWeightConstants.BOLD, null, 0L, null, new TextOptions(3), 0L, 0, false, 0, 0, null, $composer5, 1597824, 0, 261034);
            // spacedLabel receives the 12 spacing, the composer and AppSettings along with the
            // message key, and its return value is the displayed text.
            TextComposable.text(SpacedLabels.spacedLabel(ModifierCompanion.INSTANCE, 12.0f, $composer5, appSettings, "rest_alert_modal_message"), null, ColorFactory.color(4292927712L), TextUnitHelper.sp(18), null, null, null, 0L, null, new TextOptions(3), 0L, 0, false, 0, 0, null, $composer5, 24960, 0, 261098);
            Spacers.spacer($composer5, SizeModifiers.height(ModifierCompanion.INSTANCE, 36.0f));
            FixedPadding contentPadding = ButtonStyleDefaults.CONTENT_PADDING;
            // The button content colour is the same WHITE used for the title.
            ButtonColorSet colors = ButtonStyleDefaults.buttonColors(ColorFactory.color(4293870660L), jC, $composer5, 12);
            ButtonShape shape = ButtonShapes.rounded(28.0f);
            ModifierChain buttonHeight = SizeModifiers.height(ModifierCompanion.INSTANCE, 64.0f);
            UiComposerImpl $composer6 = $composer5;
            // The button is 64 tall with 8 horizontal padding and a 28 corner radius. ($dirty &
            // 14) forwards onDismiss's change bits to it as the button's first argument.
            ButtonComposable.button(onDismiss, PaddingHelper.symmetricPadding(buttonHeight, 8.0f, 0.0f, 2), false, shape, colors, null, null, null, ComposableSingletons$RestAlertModalKt.INSTANCE.getLambda$729927001$app(),$composer6, ($dirty & 14) | 805306416, 484);
            // The first end(true) closes the column and the second closes the box, matching the
            // two startNode calls in reverse order.
            $composer6.end(true);
            $composer3 = $composer6;
            $composer3.end(true);
        } else {
            $composer2.skipToGroupEnd();
        }
        // The restart block reruns RestAlertModal with the same onDismiss and original $changed.
        RestartScope rcScope = $composer2.endRestartGroup();
        if (rcScope != null) {
            rcScope.updateBlock = new RecomposeAdapter(onDismiss, $changed, 10);
        }
    }

    /**
     * Returns unit and does nothing else.
     */
    private static final UnitValue restAlertNoOpImpl() {
        return UnitValue.INSTANCE;
    }

    /**
     * Adds bit 0 to the stored $changed before re-entering; the trailing int is not used.
     */
    private static final UnitValue recomposeRestAlertModal(final ActionCallback onDismiss, final int $changed, UiComposer $composer, final int i) {
        RestAlertModal(onDismiss, $composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public entry that forwards unchanged to the private restart method.
     */
    public static UnitValue RestAlertModalRecomposed(ActionCallback p0, int p1, UiComposer p2, int p3) {
        return recomposeRestAlertModal(p0, p1, p2, p3);
    }

    public static UnitValue restAlertNoOp() {
        return restAlertNoOpImpl();
    }
}
