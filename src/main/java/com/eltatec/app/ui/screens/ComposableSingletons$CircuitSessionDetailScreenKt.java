/*
 * Holds seven prebuilt composable bodies for a circuit-session detail screen: a back icon, a
 * delete icon, the lap table header, and the title, message, confirm and cancel parts of a
 * delete-confirmation dialog. Each body is created once in the static block as a ComposableLambda
 * and handed out by a getter that returns that same instance. Two-argument bodies take a composer
 * and flags. Three-argument bodies also receive a RowScope or ItemScope, which they never read.
 * Each body runs only when shouldExecute allows. Most of them read AppSettings labels and fall
 * back to French text when a label is blank.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DividerHelper;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.IconVector;
import unnamed.ItemScope;
import unnamed.LambdaFunction2;
import unnamed.LambdaFunction3;
import unnamed.RowScope;
import unnamed.TextComposable;

public final class ComposableSingletons$CircuitSessionDetailScreenKt {
    public static final ComposableSingletons$CircuitSessionDetailScreenKt INSTANCE = new ComposableSingletons$CircuitSessionDetailScreenKt();
    /**
     * Function2 fields hold bodies that take only a composer and flags, while the Function3 fields
     * below take a scope first; a getter must keep the matching type.
     */
    private static Function2 lambda$123575283;
    private static Function2 _lambda$_1725337248;
    private static Function3 lambda$2036184048;
    private static Function3 _lambda$_481860131;
    private static Function3 lambda$1415119327;
    private static Function2 lambda$430666852;
    private static Function2 lambda$1379156581;

    static {
        // The key given to each ComposableLambda equals its field's numeric suffix, sign included:
        // -1725337248 goes with _lambda$_1725337248. Keep the two paired when a body is added or
        // renamed.
        LambdaFunction2 backIconLambda = new LambdaFunction2(7);
        lambda$123575283 = new ComposableLambda(123575283, backIconLambda, false);
        LambdaFunction2 deleteIconLambda = new LambdaFunction2(8);
        _lambda$_1725337248 = new ComposableLambda(-1725337248, deleteIconLambda, false);
        LambdaFunction3 lapTableHeaderLambda = new LambdaFunction3(9);
        lambda$2036184048 = new ComposableLambda(2036184048, lapTableHeaderLambda, false);
        LambdaFunction3 deleteButtonLambda = new LambdaFunction3(10);
        _lambda$_481860131 = new ComposableLambda(-481860131, deleteButtonLambda, false);
        LambdaFunction3 cancelButtonLambda = new LambdaFunction3(11);
        lambda$1415119327 = new ComposableLambda(1415119327, cancelButtonLambda, false);
        LambdaFunction2 deleteTitleLambda = new LambdaFunction2(9);
        lambda$430666852 = new ComposableLambda(430666852, deleteTitleLambda, false);
        LambdaFunction2 deleteMessageLambda = new LambdaFunction2(10);
        lambda$1379156581 = new ComposableLambda(1379156581, deleteMessageLambda, false);
    }

    // Entry points invoked by the shared lambda classes
    public static Unit deleteMessageContent(Composer composer, int i) {
        return lambda_1379156581$lambda$0(composer, i);
    }

    public static Unit backIconContent(Composer composer, int i) {
        return lambda_123575283$lambda$0(composer, i);
    }

    public static Unit deleteIconContent(Composer composer, int i) {
        return lambda__1725337248$lambda$0(composer, i);
    }

    public static Unit cancelButtonContent(RowScope rowScope, Composer composer, int i) {
        return lambda_1415119327$lambda$0(rowScope, composer, i);
    }

    public static Unit lapTableHeaderContent(ItemScope itemScope, Composer composer, int i) {
        return lambda_2036184048$lambda$0(itemScope, composer, i);
    }

    public static Unit deleteButtonContent(RowScope rowScope, Composer composer, int i) {
        return lambda__481860131$lambda$0(rowScope, composer, i);
    }

    public static Unit deleteTitleContent(Composer composer, int i) {
        return lambda_430666852$lambda$0(composer, i);
    }

    private static final Unit lambda_123575283$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs unless the low two bits of i equal 2, for example i = 6 skips and i = 7 runs; a
        // skip keeps the back icon emitted earlier.
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            Icon.draw(IconFactory.back(), null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1379156581$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Blank or whitespace-only text from AppSettings falls back to the French
            // irreversibility warning, so the dialog body is never empty.
            String message = AppSettings.INSTANCE.labelOrBlank("circuit_delete_session_msg");
            TextComposable.draw(StringsKt.isBlank(message) ? "Tous les tours de cette session seront supprimés. Cette action est irréversible." : message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1415119327$lambda$0(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Three-argument bodies test (i & 17) != 16 instead of (i & 3) != 2: i = 16 gives false,
        // while 17 or 0 gives true.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cancel");
            TextComposable.draw(StringsKt.isBlank(label) ? "Annuler" : label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_2036184048$lambda$0(ItemScope itemScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // Only the header draw happens here; the ItemScope is ignored and LapTableHeader
            // receives 0 as its own flags.
            CircuitSessionDetailScreenKt.LapTableHeader(composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_430666852$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String title = AppSettings.INSTANCE.labelOrBlank("circuit_delete_session_title");
            TextComposable.draw(StringsKt.isBlank(title) ? "Supprimer cette session ?" : title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__1725337248$lambda$0(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            // Unlike the back icon, this icon passes the localized delete label in its second
            // argument, falling back to French when the label is blank.
            IconVector deleteIcon = IconFactory.delete();
            String label = AppSettings.INSTANCE.labelOrBlank("delete");
            Icon.draw(deleteIcon, StringsKt.isBlank(label) ? "Supprimer" : label, null, 0L, composerImpl, 0, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda__481860131$lambda$0(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // Uses the same "delete" key and fallback as the delete icon, so changing that label
            // changes both the icon text and this button.
            String label = AppSettings.INSTANCE.labelOrBlank("delete");
            // Unlike the cancel and title texts, which pass 0L, this text passes a fixed color
            // built by DividerHelper.color.
            TextComposable.draw(StringsKt.isBlank(label) ? "Supprimer" : label, null, DividerHelper.color(4293870660L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 384, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the field set in the static block, so repeated calls give the identical
     * object.
     */
    public final Function2 getLambda$_1725337248$app() {
        return _lambda$_1725337248;
    }

    public final Function3 getLambda$_481860131$app() {
        return _lambda$_481860131;
    }

    public final Function2 getLambda$123575283$app() {
        return lambda$123575283;
    }

    public final Function2 getLambda$1379156581$app() {
        return lambda$1379156581;
    }

    public final Function3 getLambda$1415119327$app() {
        return lambda$1415119327;
    }

    public final Function3 getLambda$2036184048$app() {
        return lambda$2036184048;
    }

    public final Function2 getLambda$430666852$app() {
        return lambda$430666852;
    }
}
