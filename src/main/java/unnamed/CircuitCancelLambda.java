/*
 * Renders the circuit start dialog's dismiss button by forwarding the captured onDismissRequest
 * handler, the composer and the flags integer to CircuitStartDialogKt.dismissButton.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import kotlin.jvm.functions.Function2;

/** The circuit start dialog's dismiss button. */
public final class CircuitCancelLambda implements Function2 {
    public final ActionCallback onDismissRequest;
    public final int kind;

    public CircuitCancelLambda(final ActionCallback onDismissRequest, final int kind) {
        this.onDismissRequest = onDismissRequest;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // Both arguments are cast before the call, so a wrong type fails with ClassCastException.
        return CircuitStartDialogKt.dismissButton(onDismissRequest, (UiComposer) composer, (Integer) changed);
    }
}
