/*
 * Draws a small rounded chip with a pulsing dot, a chat icon and label that fire onClick, and a
 * stop icon that fires onStop, but only while ConversationSession reports an active conversation.
 * ChatActiveChip reads the session's active flag as state on each composition and returns early,
 * emitting nothing, when it is false. A looping float animation drives the dot's alpha through
 * chipAlpha. Both exit paths hand the restart scope a ChatActiveChipLambda, and the two rerender
 * methods re-enter ChatActiveChip with the same arguments so the composer can redraw it by itself.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.data.ai.ConversationSession;

import kotlin.text.StringsKt;

import unnamed.ActionCallback;
import unnamed.Alignments;
import unnamed.AnimatedFloatState;
import unnamed.AnimationRepeatMode;
import unnamed.AppIcons;
import unnamed.Arrangements;
import unnamed.BackgroundModifier;
import unnamed.BasicShapes;
import unnamed.BoxLayout;
import unnamed.ChatActiveChipLambda;
import unnamed.ClickableModifier;
import unnamed.ColorAlphaUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposeStateFactory;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.DividerHelper;
import unnamed.DpUnit;
import unnamed.IconFactory;
import unnamed.IconView;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.PaddingHelper;
import unnamed.ReadableState;
import unnamed.RecomposeScopeHandle;
import unnamed.RecomposeUtils;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.ShapeSpec;
import unnamed.SizeModifiers;
import unnamed.SpacerLayout;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.TextWeight;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitResult;
import unnamed.VectorIcon;
import unnamed.VerticalAlignment;

public final class ChatActiveChipKt {
    /**
     * Unboxes the collected active flag; the early exit in ChatActiveChip depends on this value.
     */
    private static final boolean ChatActiveChip$lambda$0(ReadableState state) {
        return (Boolean) state.getValue();
    }

    /**
     * Bits under 6, 48 and 384 of i are the change slots of modifier, onClick and onStop, and bit
     * 1 of i2 marks modifier as omitted; i3 gathers the resolved slots that decide whether the
     * body can be skipped.
     */
    public static final void ChatActiveChip(ModifierChain modifier, final ActionCallback onClick, final ActionCallback onStop, UiComposer composer, final int i, final int i2) {
        int i3;
        ModifierChain modifierChain;
        ReadableState statek;
        AnimatedFloatState stateI;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(-258531571);
        // A non-zero i5 means the caller omitted modifier: its slot is marked settled with |6, and
        // the body swaps in ModifierCompanion.
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = i | 6;
            modifierChain = modifier;
        } else if ((i & 6) == 0) {
            modifierChain = modifier;
            // A slot the caller left at zero is filled by asking the composer, which writes 4, 32
            // or 256 for changed and 2, 16 or 128 for unchanged.
            i3 = (composerImpl.changed(modifierChain) ? 4 : 2) | i;
        } else {
            modifierChain = modifier;
            i3 = i;
        }
        if ((i & 48) == 0) {
            i3 |= composerImpl.changedInstance(onClick) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= composerImpl.changedInstance(onStop) ? 256 : 128;
        }
        // With all three parameters reported unchanged and bit 1 clear, i3 & 147 is 2|16|128 =
        // 146, so the composer may skip the body; a changed parameter sets 4, 32 or 256 instead,
        // the masked value no longer matches, and the chip is redrawn.
        if (composerImpl.shouldExecute(i3 & 1, (i3 & 147) != 146)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            if (i5 != 0) {
                modifierChain = modifierCompanion;
            }
            // Collects the session's active source as state, so a change to it triggers a
            // recomposition of this chip.
            statek = ComposeStateFactory.collectAsState(ConversationSession.INSTANCE.getActive(), composerImpl, 0);
            // With no active conversation, the restart group is closed and the update block is
            // registered before returning, so the chip can appear as soon as the flag turns true;
            // no layout node is emitted on this path.
            if (!ChatActiveChip$lambda$0(statek)) {
                RecomposeScopeHandle scopeUpdateScopeU = composerImpl.endRestartGroup();
                if (scopeUpdateScopeU != null) {
                    scopeUpdateScopeU.updateBlock = new ChatActiveChipLambda(modifierChain, onClick, onStop, i, i2, 0);
                    return;
                }
                return;
            }
            // Alpha cycles between 0.35 and 1.0 over a tween of 700, reversing at each end instead
            // of jumping back, which gives the dot its pulse.
            stateI = ComposeStateFactory.animateFloat(ComposeStateFactory.rememberInfiniteTransition("chat-pulse", composerImpl, 0), 0.35f, 1.0f, DividerHelper.infiniteRepeatable(DividerHelper.tween(700, 6, null), AnimationRepeatMode.Reverse, 4), "chat-pulse-alpha", composerImpl, 29112, 0);
            // Clip comes before background, so the 20-rounded shape also bounds the fill, which is
            // itself drawn with a plain rectangle shape.
            ModifierChain modifierChainL = IconFactory.clip(modifierChain, DpUnit.roundedShape(20.0f));
            long chipColor = ColorAlphaUtils.withAlpha(0.92f, DividerHelper.color(4292363029L));
            ShapeSpec rectangle = BasicShapes.RECTANGLE;
            // The caller's modifier sits first in the chain, so its placement applies outside the
            // rounded background and the 12 and 6 padding.
            ModifierChain modifierChainP = PaddingHelper.padding(BackgroundModifier.background(modifierChainL, chipColor, rectangle), 12.0f, 6.0f);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            // Children are placed one after another from the start and centred vertically.
            RowMeasurePolicy measurePolicyRefA = RowLayout.rowMeasurePolicy(Arrangements.START, centerVertically, composerImpl, 54);
            int iHashCode = Long.hashCode(composerImpl.compoundKeyHash);
            ComposerNode composerNodeM = composerImpl.currentLocalMap();
            ModifierChain modifierChainB = LayoutMeasureHelper.materializeModifier(composerImpl, modifierChainP);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeNodeConstructor composeNodeConstructor = ComposeNodeFields.CONSTRUCTOR;
            // Opens the row node: a new node is created on first insertion and the existing one is
            // reused on later passes, then the measure policy, locals, key hash and modifier are
            // written; end(true) below closes it.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(composeNodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicyRefA);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_LOCAL_MAP, composerNodeM);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_KEY_HASH, Integer.valueOf(iHashCode));
            ComposerSetters.init(composerImpl, ComposeNodeFields.NODE_INIT);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, modifierChainB);
            // Pulsing dot
            ModifierChain modifierChainDot = IconFactory.clip(SizeModifiers.size(modifierCompanion, 10.0f), DpUnit.CIRCLE);
            long white = ColorAlphaUtils.WHITE;
            // Reads chipAlpha on each frame of the animation, so only the dot's colour follows the
            // pulse.
            BoxLayout.box(BackgroundModifier.background(modifierChainDot, ColorAlphaUtils.withAlpha(chipAlpha(stateI), white), rectangle), composerImpl, 0);
            SpacerLayout.spacer(composerImpl, SizeModifiers.width(modifierCompanion, 8.0f));
            // The icon and the label each call onClick through their own clickable modifier; the
            // dot, the spacers and the row itself take no clicks.
            IconView.icon(AppIcons.chatIcon(), null, ClickableModifier.clickable(SizeModifiers.size(modifierCompanion, 16.0f), false, null, onClick, 15), white, composerImpl, 3120, 0);
            SpacerLayout.spacer(composerImpl, SizeModifiers.width(modifierCompanion, 6.0f));
            AppSettings appSettings = AppSettings.INSTANCE;
            // A blank configured label, including an empty one, falls back to the built-in French
            // text; the stop icon's content description below follows the same rule.
            String strLabelOrBlank = appSettings.labelOrBlank("chat_active_chip");
            if (StringsKt.isBlank(strLabelOrBlank)) {
                strLabelOrBlank = "Chat IA actif";
            }
            long jJ = TextUnitHelper.sp(13);
            TextWeight medium = TextWeight.MEDIUM;
            TextComposable.text(strLabelOrBlank, ClickableModifier.clickable(modifierCompanion, false, null, onClick, 15), white, jJ, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262056);
            SpacerLayout.spacer(composerImpl, SizeModifiers.width(modifierCompanion, 8.0f));
            VectorIcon stopIcon = DividerHelper.stopIcon();
            String strLabelOrBlank2 = appSettings.labelOrBlank("chat_active_chip_stop_cd");
            if (StringsKt.isBlank(strLabelOrBlank2)) {
                strLabelOrBlank2 = "Arr\u00eater le chat";
            }
            // Only this 18-sized icon calls onStop; it is white at 0.9 alpha, slightly dimmer than
            // the label.
            IconView.icon(stopIcon, strLabelOrBlank2, ClickableModifier.clickable(SizeModifiers.size(modifierCompanion, 18.0f), false, null, onStop, 15), ColorAlphaUtils.withAlpha(0.9f, white), composerImpl, 3072, 0);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Registered on the drawing path too, with the resolved modifier and the caller's original
        // flags, so later recompositions redraw the chip with the same callbacks.
        RecomposeScopeHandle scopeUpdateScopeU2 = composerImpl.endRestartGroup();
        if (scopeUpdateScopeU2 != null) {
            scopeUpdateScopeU2.updateBlock = new ChatActiveChipLambda(modifierChain, onClick, onStop, i, i2, 1);
        }
    }

    /**
     * Each rerender method re-enters ChatActiveChip with bit 1 of i set before updateChangedFlags,
     * keeping i2 as given.
     */
    public static UnitResult rerenderChatActiveChip(ModifierChain modifierChain, ActionCallback actionCallback, ActionCallback actionCallback2, int i, int i2, UiComposer composer, int i3) {
        return ChatActiveChip$lambda$4(modifierChain, actionCallback, actionCallback2, i, i2, composer, i3);
    }

    public static UnitResult rerenderChatActiveChipAlt(ModifierChain modifierChain, ActionCallback actionCallback, ActionCallback actionCallback2, int i, int i2, UiComposer composer, int i3) {
        return ChatActiveChip$lambda$1(modifierChain, actionCallback, actionCallback2, i, i2, composer, i3);
    }

    /**
     * Unboxes the current animated value, which lies between 0.35 and 1.0, for use as the dot's
     * alpha.
     */
    private static final float chipAlpha(ReadableState pulse) {
        return ((Number) pulse.getValue()).floatValue();
    }

    private static final UnitResult ChatActiveChip$lambda$1(ModifierChain modifierChain, ActionCallback actionCallback, ActionCallback actionCallback2, int i, int i2, UiComposer composer, int i3) {
        ChatActiveChip(modifierChain, actionCallback, actionCallback2, composer, RecomposeUtils.updateChangedFlags(i | 1), i2);
        return UnitResult.INSTANCE;
    }

    private static final UnitResult ChatActiveChip$lambda$4(ModifierChain modifierChain, ActionCallback actionCallback, ActionCallback actionCallback2, int i, int i2, UiComposer composer, int i3) {
        ChatActiveChip(modifierChain, actionCallback, actionCallback2, composer, RecomposeUtils.updateChangedFlags(i | 1), i2);
        return UnitResult.INSTANCE;
    }
}
