/*
 * Renders one of the circuit start dialog's two button labels in a RowScope, chosen by kind.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$CircuitStartDialogKt;

import kotlin.jvm.functions.Function3;

/** The circuit start dialog's button labels: kind 12 OK, 13 cancel. */
public final class CircuitStartButtonLambda implements Function3 {
    public final int kind;

    public CircuitStartButtonLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // Only kind 12 gets okButton; every other kind, 13 or not, renders cancelButton.
        return kind == 12
                ? ComposableSingletons$CircuitStartDialogKt.okButton((RowScope) scope, (Composer) composer, (Integer) changed)
                : ComposableSingletons$CircuitStartDialogKt.cancelButton((RowScope) scope, (Composer) composer, (Integer) changed);
    }
}
