/*
 * Supplies the loop route wizard's header and four button contents as composable lambdas with
 * static entry points. Five static fields wrap LoopRouteButtonLambda or LoopWizardHeaderLambda
 * objects in ComposableLambda instances, and getters on INSTANCE return them. Each button content
 * method renders a label from AppSettings and falls back to built-in text when the value is blank;
 * the regenerate button first draws an icon and a spacer. The header content builds its own row
 * layout node: it opens a reusable node, sets its measure policy, composition locals, key hash and
 * modifier, then emits an icon, a spacer and a title into it.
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
import unnamed.BoxHelper;
import unnamed.ComposableLambda;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposeStateFactory;
import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.FontWeights;
import unnamed.Icon;
import unnamed.IconSource;
import unnamed.LayoutMeasureHelper;
import unnamed.LoopRouteButtonLambda;
import unnamed.LoopWizardHeaderLambda;
import unnamed.MeasurePolicyRef;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.PaddingKt;
import unnamed.RowScope;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.VectorIcon;

public final class ComposableSingletons$LoopRouteWizardKt {
    public static final ComposableSingletons$LoopRouteWizardKt INSTANCE = new ComposableSingletons$LoopRouteWizardKt();

    /**
     * The four button fields take a RowScope and are Function3. Only the header field is a
     * Function2.
     */
    private static Function3 nextButtonLambda = new ComposableLambda(225905636, new LoopRouteButtonLambda(13), false);

    private static Function3 startButtonLambda = new ComposableLambda(-1526482105, new LoopRouteButtonLambda(14), false);

    private static Function3 cancelLoopButtonLambda = new ComposableLambda(-1936709010, new LoopRouteButtonLambda(15), false);

    private static Function2 loopWizardHeaderLambda = new ComposableLambda(334630707, new LoopWizardHeaderLambda(2), false);

    private static Function3 regenerateButtonLambda = new ComposableLambda(194453154, new LoopRouteButtonLambda(16), false);

    public static Unit loopWizardHeader(Composer composer, int i) {
        return loopWizardHeaderContent(composer, i);
    }

    public static Unit nextButton(RowScope rowScope, Composer composer, int i) {
        return nextButtonContent(rowScope, composer, i);
    }

    public static Unit regenerateButton(RowScope rowScope, Composer composer, int i) {
        return regenerateButtonContent(rowScope, composer, i);
    }

    public static Unit startButton(RowScope rowScope, Composer composer, int i) {
        return startButtonContent(rowScope, composer, i);
    }

    public static Unit cancelLoopButton(RowScope rowScope, Composer composer, int i) {
        return cancelLoopButtonContent(rowScope, composer, i);
    }

    private static final Unit regenerateButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This is the same row-scope check the other buttons use: i = 16 skips the body, and i = 0
        // or 17 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The refresh icon, a 6f spacer and the label are emitted in that order, so the icon
            // comes before the text.
            VectorIcon icon = IconSource.refreshIcon();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            // The icon is sized 16f, smaller than the 24f header icon, and passes 0L for its tint.
            Icon.icon(icon, null, PaddingKt.size(modifier, 16.0f), 0L, composerImpl, 432, 8);
            Spacer.spacer(composerImpl, PaddingKt.width(modifier, 6.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("loop_regenerate");
            if (StringsKt.isBlank(label)) label = "Régénérer";
            TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit nextButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            String label = AppSettings.INSTANCE.labelOrBlank("loop_next");
            if (StringsKt.isBlank(label)) label = "Suivant";
            // The next and start labels are drawn in the accent color, while the cancel label uses
            // the muted text color.
            TextComposable.text(label, null, TokensKt.getAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit loopWizardHeaderContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Row node holding the icon and the wizard title
            MeasurePolicyRef measurePolicy = BoxHelper.rowMeasurePolicy(Alignment.rowArrangement, AlignmentConstants.CENTER_VERTICALLY, composerImpl, 48);
            // Long.hashCode folds the 64-bit compoundKeyHash to an int before it is handed to the
            // node's key hash setter.
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            // The composition local map and the materialized modifier are read before
            // startReusableNode. They are set on the node only after it has been created or
            // reused.
            ComposerNode composerNode = composerImpl.currentCompositionLocalMap();
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            ModifierChain modifierChain = LayoutMeasureHelper.materialize(composerImpl, modifier);
            ComposeNodeConstructor composeNodeConstructor = ComposeNodeFields.constructor;
            // This sequence is matched by the end(true) after the title, and the icon, spacer and
            // title emitted in between belong to this row. The setters run after the branch, so
            // they apply whichever of createNode or useNode was called.
            composerImpl.startReusableNode();
            // When composerImpl.inserting is true, a new node is built from
            // composeNodeConstructor. Otherwise useNode takes the node already present.
            if (composerImpl.inserting) {
                composerImpl.createNode(composeNodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.setMeasurePolicy, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.setResolvedCompositionLocals, composerNode);
            Integer valueOf = keyHash;
            ComposerSetters.set(composerImpl, ComposeNodeFields.setCompositeKeyHash, valueOf);
            // ComposerSetters.init runs onInit between the key hash and the modifier, the same
            // order the SOS dialog's row nodes use.
            ComposerSetters.init(composerImpl, ComposeNodeFields.onInit);
            ComposerSetters.set(composerImpl, ComposeNodeFields.setModifier, modifierChain);
            VectorIcon icon = ComposeStateFactory.loopIcon();
            long accent = TokensKt.getAccent();
            // The header icon is 24f and tinted with the accent color, which is read once into
            // accent.
            Icon.icon(icon, null, PaddingKt.size(modifier, 24.0f), accent, composerImpl, 432, 0);
            Spacer.spacer(composerImpl, PaddingKt.width(modifier, 10.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("loop_wizard_title");
            // For example, if "loop_wizard_title" is stored as "   ", isBlank accepts it and
            // "Boucle sportive" is drawn instead.
            if (StringsKt.isBlank(label)) label = "Boucle sportive";
            // The title color comes from TokensKt.getTextPrimary, read through the composer, and
            // FontWeights.Medium sets its weight.
            TextComposable.text(label, null, TokensKt.getTextPrimary(composerImpl, 0), 0L, null, FontWeights.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262074);
            composerImpl.end(true);
        } else {
            // On this branch no node is started, so no matching end(true) is needed.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit startButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            String label = AppSettings.INSTANCE.labelOrBlank("loop_start");
            if (StringsKt.isBlank(label)) label = "C'est parti";
            TextComposable.text(label, null, TokensKt.getAccent(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit cancelLoopButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // This reuses the "cancel" key and the "Annuler" fallback from the circuit start
            // dialog's cancel button.
            String label = AppSettings.INSTANCE.labelOrBlank("cancel");
            if (StringsKt.isBlank(label)) label = "Annuler";
            // The label is drawn with TokensKt.getTextMuted rather than the accent color used by
            // the next and start buttons.
            TextComposable.text(label, null, TokensKt.getTextMuted(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getter names embed each lambda's key, with an underscore standing for a minus sign; for
     * example, the cancel getter returns the lambda keyed -1936709010.
     */
    public final Function3 getLambda$194453154$app() {
        return regenerateButtonLambda;
    }

    public final Function3 getLambda$_1936709010$app() {
        return cancelLoopButtonLambda;
    }

    public final Function3 getLambda$_1526482105$app() {
        return startButtonLambda;
    }

    public final Function3 getLambda$225905636$app() {
        return nextButtonLambda;
    }

    public final Function2 getLambda$334630707$app() {
        return loopWizardHeaderLambda;
    }
}
