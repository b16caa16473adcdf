/*
 * Shows an alert dialog that asks for a circuit name, prefilled from circuitName, and offers
 * recent circuits as chips below the text field. CircuitStartDialog remembers one mutable name
 * state and passes it to the slot bodies: the confirm button, the dismiss button and the content
 * column. Typing and chip clicks only write that state; the confirm button reads it when pressed
 * and passes it to onConfirm, while dismissing calls onDismissRequest. Public wrappers at the end
 * give outside access to each private body.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;

import java.util.List;

import kotlin.text.StringsKt;

import unnamed.ActionCallback;
import unnamed.Alignments;
import unnamed.Arrangements;
import unnamed.ChipColorDefaults;
import unnamed.ChipColorSet;
import unnamed.ChipRowScope;
import unnamed.ChipView;
import unnamed.CircuitCancelLambda;
import unnamed.CircuitConfirmLambda;
import unnamed.CircuitDialogLambda;
import unnamed.CircuitNameChangeLambda;
import unnamed.CircuitNameInputLambda;
import unnamed.CircuitPickLambda;
import unnamed.CircuitStateLambda;
import unnamed.ColorAlphaUtils;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposeStateFactory;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.ComposerUtils;
import unnamed.DialogComponents;
import unnamed.DividerHelper;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.MutableValue;
import unnamed.RecentCircuitChipsLambda;
import unnamed.RecentCircuitsLambda;
import unnamed.RecomposeScopeHandle;
import unnamed.RecomposeUtils;
import unnamed.SizeModifiers;
import unnamed.SpacerLayout;
import unnamed.SpacingAlignLambda;
import unnamed.SpacingParams;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.ThemeColors;
import unnamed.ThemeLocals;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitResult;
import unnamed.ValueCallback;

public final class CircuitStartDialogKt {
    /**
     * Bits under 6, 0x30, 0x180 and 0xc00 of changed are the slots of circuitName, recentCircuits,
     * onDismissRequest and onConfirm; any slot left at zero is filled here by asking the composer.
     */
    public static final void CircuitStartDialog(String circuitName, List<String> recentCircuits, ActionCallback onDismissRequest, ValueCallback onConfirm, UiComposer composer, int changed) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(1727781744);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(circuitName) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(recentCircuits) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onDismissRequest) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onConfirm) ? 2048 : 1024;
        }
        // 0x493 keeps bit 1 and the unchanged bits of all four slots; when every slot reports
        // unchanged the masked value is 2|16|128|1024 = 1170 and the body may be skipped.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // The name state is created once, from the circuitName of the first composition; later
            // values of that parameter do not overwrite what the user has typed or picked.
            Object rememberedValue = composerImpl.rememberedValue();
            if (rememberedValue == ComposerEmptyKey.EMPTY) {
                rememberedValue = ComposeStateFactory.mutableStateOf(circuitName);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            MutableValue nameState = (MutableValue) rememberedValue;
            // Slots in order are the dismiss request, a confirm body built on onConfirm and the
            // name state, null, a dismiss body, a fixed singleton, and the content with the field
            // and chips; dirty >> 6 & 0xe moves onDismissRequest's slot into the first position,
            // e.g. a changed callback sets 256, which becomes 4.
            DialogComponents.alertDialog(onDismissRequest, ComposableLambdaFactory.rememberLambda(-1213378632, new CircuitConfirmLambda(onConfirm, 0, nameState), composerImpl), null, ComposableLambdaFactory.rememberLambda(1293718842, new CircuitCancelLambda(onDismissRequest, 6), composerImpl),
                    ComposableSingletons$CircuitStartDialogKt.INSTANCE.getLambda$_494150980$app(),
                    ComposableLambdaFactory.rememberLambda(-1388085891, new RecentCircuitsLambda(2, recentCircuits, nameState), composerImpl), null, 0L, 0L, 0L, 0L, null, composerImpl, dirty >> 6 & 0xe | 0x1b0c30,
                    16276);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeHandle scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Stores changed rather than dirty, so each recomposition re-runs the change checks
            // from the caller's own bits.
            scope.updateBlock = new CircuitDialogLambda(circuitName, recentCircuits, onDismissRequest, onConfirm, changed, 2);
        }
    }

    /**
     * Reads the current text of the shared name state.
     */
    private static final String CircuitStartDialog$lambda$1(MutableValue circuitName) {
        return (String) circuitName.getValue();
    }

    /**
     * Writes the shared name state; the text field handler and chip picks route their edits here.
     */
    private static final void CircuitStartDialog$lambda$2(MutableValue circuitName, String value) {
        circuitName.setValue(value);
    }

    /**
     * Confirm button body; when changed & 3 equals 2 there is nothing new to draw and the composer
     * may skip it.
     */
    private static final UnitResult CircuitStartDialog$lambda$3(ValueCallback onConfirm, MutableValue circuitName, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int flag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(flag, shouldRun)) {
            boolean changedR = composerImpl.changed(onConfirm);
            Object rememberedValue = composerImpl.rememberedValue();
            // The click handler is rebuilt only when onConfirm changes; the remembered name state
            // stays the same object for as long as the dialog is composed, so it needs no key.
            if (changedR || rememberedValue == ComposerEmptyKey.EMPTY) {
                rememberedValue = new CircuitNameChangeLambda(onConfirm, 1, circuitName);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            DialogComponents.textButton((ActionCallback) rememberedValue, null, false, null, null, null,
                    ComposableSingletons$CircuitStartDialogKt.INSTANCE.getLambda$_965436683$app(), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Reads the name when the button is pressed, not when it was composed, so onConfirm gets the
     * latest edit; blank or empty text is passed on without any check.
     */
    private static final UnitResult CircuitStartDialog$lambda$3$0$0(ValueCallback onConfirm, MutableValue circuitName) {
        onConfirm.invoke(CircuitStartDialog$lambda$1(circuitName));
        return UnitResult.INSTANCE;
    }

    /**
     * Dismiss button body: it hands onDismissRequest straight to the button with a fixed singleton
     * label, so no remembered handler is needed.
     */
    private static final UnitResult CircuitStartDialog$lambda$4(ActionCallback onDismissRequest, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int flag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(flag, shouldRun)) {
            DialogComponents.textButton(onDismissRequest, null, false, null, null, null,
                    ComposableSingletons$CircuitStartDialogKt.INSTANCE.getLambda$1541660791$app(), composerImpl, 805306368, 510);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Content body: a full-width column holding the text field and, when the list has entries, a
     * titled flow of recent-circuit chips.
     */
    private static final UnitResult CircuitStartDialog$lambda$5(List recentCircuits, MutableValue circuitName, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int flag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(flag, shouldRun)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            ModifierChain columnModifier = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            ColumnMeasurePolicy measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composerImpl, 0);
            int iHashCode = Long.hashCode(composerImpl.compoundKeyHash);
            ComposerNode composerNodeM = composerImpl.currentLocalMap();
            ModifierChain modifierChainB = LayoutMeasureHelper.materializeModifier(composerImpl, columnModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeNodeConstructor composeNodeConstructor = ComposeNodeFields.CONSTRUCTOR;
            // Same node steps as the chip row: create on first insertion, reuse afterwards, then
            // write policy, locals, key hash and modifier; the final end(true) closes this column.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(composeNodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_LOCAL_MAP, composerNodeM);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_KEY_HASH, Integer.valueOf(iHashCode));
            ComposerSetters.init(composerImpl, ComposeNodeFields.NODE_INIT);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, modifierChainB);
            String currentName = CircuitStartDialog$lambda$1(circuitName);
            ModifierChain fieldModifier = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            // The input handler is remembered without keys because it captures only the name
            // state, which stays the same object.
            Object rememberedValue = composerImpl.rememberedValue();
            if (rememberedValue == ComposerEmptyKey.EMPTY) {
                rememberedValue = new CircuitNameInputLambda(circuitName, 25);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ValueCallback onValueChange = (ValueCallback) rememberedValue;
            ComposableSingletons$CircuitStartDialogKt singletons = ComposableSingletons$CircuitStartDialogKt.INSTANCE;
            // The field shows the state's current value and reports each edit through the
            // remembered handler, so every keystroke recomposes with the new text.
            ComposeStateFactory.outlinedTextField(currentName, onValueChange, fieldModifier, false, false, null, singletons.getLambda$_18714611$app(), singletons.getLambda$231386668$app(), null, null,
                    null, null, null, true, 0, 0, null, null, composerImpl, 14156208, 12582912, 8257336);
            // Both branches end with end(false); the empty branch still opens and closes its own
            // replace group, so the two cases keep the same group shape.
            if (!recentCircuits.isEmpty()) {
                ComposerUtils.startGroupWithSpacer(composerImpl, -1172454388, modifierCompanion, 12.0F, composerImpl);
                String recentLabel = AppSettings.INSTANCE.labelOrBlank("circuit_recent");
                // A blank configured label falls back to the built-in French title.
                String recentTitle = StringsKt.isBlank(recentLabel) ? "Circuits r\u00e9cents" : recentLabel;
                long textSize = TextUnitHelper.sp(12);
                TextComposable.text(recentTitle, null, DividerHelper.color(4287931320L), textSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        24960, 0, 262122);
                SpacerLayout.spacer(composerImpl, SizeModifiers.height(modifierCompanion, 6.0F));
                SpacingParams horizontalSpacing = new SpacingParams(6.0F, true, new SpacingAlignLambda(13));
                SpacingParams verticalSpacing = new SpacingParams(4.0F, true, new SpacingAlignLambda(13));
                RecomposeUtils.flowRow(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F), horizontalSpacing, verticalSpacing, null, 0, 0, ComposableLambdaFactory.rememberLambda(-1880038285, new RecentCircuitChipsLambda(recentCircuits, circuitName, 0), composerImpl), composerImpl, 1573302, 56);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-1171282929);
                composerImpl.end(false);
            }
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult CircuitStartDialog$lambda$5$0$0$0(MutableValue circuitName, String it) {
        CircuitStartDialog$lambda$2(circuitName, it);
        return UnitResult.INSTANCE;
    }

    /**
     * Emits one chip per entry in list order: an empty list emits nothing, and duplicate names
     * give separate chips that set the same text.
     */
    private static final UnitResult CircuitStartDialog$lambda$5$0$2(List recentCircuits, MutableValue circuitName, ChipRowScope rowScope, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int flag = changed & 1;
        UiComposerImpl composerImpl2 = (UiComposerImpl) composer;
        if (composerImpl2.shouldExecute(flag, shouldRun)) {
            for (String circuit : (List<String>) recentCircuits) {
                // Remembered values are read in order on each pass, so each chip position keeps
                // its own handler, rebuilt when the circuit at that position changes, e.g. after
                // the list is reordered.
                boolean changedR = composerImpl2.changed(circuit);
                Object rememberedValue = composerImpl2.rememberedValue();
                if (changedR || rememberedValue == ComposerEmptyKey.EMPTY) {
                    rememberedValue = new CircuitPickLambda(circuit, circuitName, 0);
                    composerImpl2.updateRememberedValue(rememberedValue);
                }
                ActionCallback onClick = (ActionCallback) rememberedValue;
                ComposableBlock label = ComposableLambdaFactory.rememberLambda(712833592, new CircuitStateLambda(circuit, 1), composerImpl2);
                // The container uses the fixed colour at 0.12 alpha and the label uses it at full
                // alpha; each remaining slot starts from j and, where its value equals 16, takes
                // the matching theme default instead.
                long jC = ColorAlphaUtils.withAlpha(0.12F, DividerHelper.color(4294688548L));
                long jE = DividerHelper.color(4294688548L);
                long j = ColorAlphaUtils.UNSPECIFIED;
                ChipColorSet colorsC = ChipColorDefaults.fromTheme((ThemeColors) composerImpl2.consume(ThemeLocals.COLORS));
                if (jC == 16L) {
                    jC = colorsC.containerColor;
                }
                if (jE == 16L) {
                    jE = colorsC.labelColor;
                }
                long leadingIcon = j != 16L ? j : colorsC.leadingIconColor;
                long trailingIcon = j != 16L ? j : colorsC.trailingIconColor;
                long disabledContainer = j != 16L ? j : colorsC.disabledContainerColor;
                long disabledLabel = j != 16L ? j : colorsC.disabledLabelColor;
                long disabledLeadingIcon = j != 16L ? j : colorsC.disabledLeadingIconColor;
                // j is reassigned only after the other five slots have been read from it.
                if (j == 16L) {
                    j = colorsC.disabledTrailingIconColor;
                }
                ChipView.chip(onClick, label, null, false, null, new ChipColorSet(jC, jE, leadingIcon, trailingIcon, disabledContainer, disabledLabel, disabledLeadingIcon, j), null, null, composerImpl2, 48, 1916);
            }
        } else {
            composerImpl2.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Replaces the whole name with the picked circuit; it does not call onConfirm, so confirming
     * is still left to the confirm button.
     */
    private static final UnitResult CircuitStartDialog$lambda$5$0$2$0$0(String circuit, MutableValue circuitName) {
        CircuitStartDialog$lambda$2(circuitName, circuit);
        return UnitResult.INSTANCE;
    }

    /**
     * Chip label: the circuit name at 13 sp.
     */
    private static final UnitResult CircuitStartDialog$lambda$5$0$2$1(String circuit, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int flag = changed & 1;
        UiComposerImpl composerImpl2 = (UiComposerImpl) composer;
        if (composerImpl2.shouldExecute(flag, shouldRun)) {
            TextComposable.text(circuit, null, 0L, TextUnitHelper.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 24576, 0,
                    262126);
        } else {
            composerImpl2.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Re-enters CircuitStartDialog with bit 1 of changed set before updateChangedFlags.
     */
    private static final UnitResult CircuitStartDialog$lambda$6(String circuitName, List recentCircuits, ActionCallback onDismissRequest, ValueCallback onConfirm, int changed, UiComposer composer, int defaults) {
        CircuitStartDialog(circuitName, recentCircuits, onDismissRequest, onConfirm, composer, RecomposeUtils.updateChangedFlags(changed | 1));
        return UnitResult.INSTANCE;
    }

    /**
     * Each public wrapper below forwards its arguments to one private body and returns its result.
     */
    public static UnitResult confirmButton(ValueCallback onConfirm, MutableValue circuitName, UiComposer composer, int changed) {
        return CircuitStartDialog$lambda$3(onConfirm, circuitName, composer, changed);
    }

    public static UnitResult dismissButton(ActionCallback onDismissRequest, UiComposer composer, int changed) {
        return CircuitStartDialog$lambda$4(onDismissRequest, composer, changed);
    }

    public static UnitResult dialogContent(List recentCircuits, MutableValue circuitName, UiComposer composer, int changed) {
        return CircuitStartDialog$lambda$5(recentCircuits, circuitName, composer, changed);
    }

    public static UnitResult confirmCircuitName(ValueCallback onConfirm, MutableValue circuitName) {
        return CircuitStartDialog$lambda$3$0$0(onConfirm, circuitName);
    }

    public static UnitResult recentCircuitLabel(String circuit, UiComposer composer, int changed) {
        return CircuitStartDialog$lambda$5$0$2$1(circuit, composer, changed);
    }

    public static UnitResult rerenderCircuitStartDialog(String circuitName, List recentCircuits, ActionCallback onDismissRequest, ValueCallback onConfirm, int changed, UiComposer composer, int defaults) {
        return CircuitStartDialog$lambda$6(circuitName, recentCircuits, onDismissRequest, onConfirm, changed, composer, defaults);
    }

    /**
     * Argument order differs: circuitName comes first here but second in the private body.
     */
    public static UnitResult pickRecentCircuit(MutableValue circuitName, String circuit) {
        return CircuitStartDialog$lambda$5$0$2$0$0(circuit, circuitName);
    }

    public static UnitResult recentCircuitChips(List recentCircuits, MutableValue circuitName, ChipRowScope rowScope, UiComposer composer, int changed) {
        return CircuitStartDialog$lambda$5$0$2(recentCircuits, circuitName, rowScope, composer, changed);
    }

    public static UnitResult updateCircuitName(MutableValue circuitName, String it) {
        return CircuitStartDialog$lambda$5$0$0$0(circuitName, it);
    }
}
