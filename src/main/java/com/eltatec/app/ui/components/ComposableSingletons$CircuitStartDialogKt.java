/*
 * Supplies the circuit start dialog's text pieces in two forms: as ready-made composable lambdas
 * and as static entry points. Five static fields wrap CircuitStartButtonLambda or
 * CircuitStartLambda objects in ComposableLambda instances, and instance getters on INSTANCE
 * return them. Each public static method forwards to a private content method. That method reads a
 * label from AppSettings by key, replaces a blank value with built-in fallback text and renders it
 * with TextComposable.text. When the shouldExecute check fails, a content method calls
 * skipToGroupEnd and reads no label.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.CircuitStartButtonLambda;
import unnamed.CircuitStartLambda;
import unnamed.ComposableLambda;
import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.DividerHelper;
import unnamed.RowScope;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;

public final class ComposableSingletons$CircuitStartDialogKt {
    /**
     * The getters are instance methods, so callers reach the stored lambdas through this single
     * INSTANCE.
     */
    public static final ComposableSingletons$CircuitStartDialogKt INSTANCE = new ComposableSingletons$CircuitStartDialogKt();

    /**
     * This field is typed Function3 because the OK and cancel pieces also take a RowScope. The
     * three fields without a row scope are Function2.
     */
    private static Function3 okButtonLambda = new ComposableLambda(-965436683, new CircuitStartButtonLambda(12), false);

    private static Function3 cancelButtonLambda = new ComposableLambda(1541660791, new CircuitStartButtonLambda(13), false);

    private static Function2 circuitPickButtonLambda = new ComposableLambda(-494150980, new CircuitStartLambda(11), false);

    private static Function2 circuitNameFieldLambda = new ComposableLambda(-18714611, new CircuitStartLambda(12), false);

    private static Function2 circuitNameHintLambda = new ComposableLambda(231386668, new CircuitStartLambda(13), false);

    /**
     * Each public entry point only forwards its arguments. It returns the private method's result,
     * which is Unit.INSTANCE on both branches.
     */
    public static Unit circuitNameField(Composer composer, int i) {
        return circuitNameFieldContent(composer, i);
    }

    public static Unit cancelButton(RowScope rowScope, Composer composer, int i) {
        return cancelButtonContent(rowScope, composer, i);
    }

    public static Unit circuitPickButton(Composer composer, int i) {
        return circuitPickButtonContent(composer, i);
    }

    public static Unit circuitNameHint(Composer composer, int i) {
        return circuitNameHintContent(composer, i);
    }

    public static Unit okButton(RowScope rowScope, Composer composer, int i) {
        return okButtonContent(rowScope, composer, i);
    }

    private static final Unit cancelButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The second argument is false only when bits 0 and 4 of i read as 16. For example, i = 16
        // gives false, while i = 0, 1 or 17 gives true.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The loop wizard's cancel button reads the same "cancel" key, so both buttons show
            // the same stored label.
            String label = AppSettings.INSTANCE.labelOrBlank("cancel");
            // When StringsKt.isBlank accepts the stored label, the built-in French text below is shown
            // instead.
            if (StringsKt.isBlank(label)) label = "Annuler";
            // Color and size slots are passed as 0L, so this call differs from the other plain
            // text calls only in its label.
            TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit circuitNameHintContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Pieces without a row scope test bits 0 and 1 instead. For example, i = 2 yields false
        // and skips the body, while i = 0, 1 or 3 runs it.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String label = AppSettings.INSTANCE.labelOrBlank("circuit_name_hint");
            if (StringsKt.isBlank(label)) label = "Ex. Magny-Cours GP, Le Mans Bugatti…";
            // Unlike the other labels here, the hint sets an explicit color through
            // DividerHelper.color and a 13 sp size. It also passes 24960 instead of 0 as the first
            // flag argument.
            TextComposable.text(label, null, DividerHelper.color(4287931320L), TextUnitHelper.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit circuitNameFieldContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String label = AppSettings.INSTANCE.labelOrBlank("circuit_name");
            if (StringsKt.isBlank(label)) label = "Nom du circuit";
            TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit circuitPickButtonContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String label = AppSettings.INSTANCE.labelOrBlank("circuit_pick");
            if (StringsKt.isBlank(label)) label = "Sélectionner un circuit";
            // The pick label is drawn at 18 sp. The other labels pass 0L for size, except the
            // hint.
            TextComposable.text(label, null, 0L, TextUnitHelper.sp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262126);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit okButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            String label = AppSettings.INSTANCE.labelOrBlank("ok");
            if (StringsKt.isBlank(label)) label = "OK";
            TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter's name carries its lambda's key, with a leading underscore where the key is
     * negative; this one returns the lambda keyed -18714611.
     */
    public final Function2 getLambda$_18714611$app() {
        return circuitNameFieldLambda;
    }

    public final Function2 getLambda$_494150980$app() {
        return circuitPickButtonLambda;
    }

    public final Function3 getLambda$_965436683$app() {
        return okButtonLambda;
    }

    public final Function3 getLambda$1541660791$app() {
        return cancelButtonLambda;
    }

    public final Function2 getLambda$231386668$app() {
        return circuitNameHintLambda;
    }
}
