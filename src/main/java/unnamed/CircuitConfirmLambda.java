/*
 * Renders the circuit start dialog's confirm button. invoke passes the onConfirm handler and the
 * mutable circuit name holder, together with the composer and flags, to
 * CircuitStartDialogKt.confirmButton.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import kotlin.jvm.functions.Function2;

/** The circuit start dialog's confirm button: confirms the name the field holds. */
public final class CircuitConfirmLambda implements Function2 {
    public final ValueCallback onConfirm;
    public final int kind;
    /**
     * The holder itself is passed on at each call, not a String read from it at construction.
     */
    public final MutableValue circuitName;

    public CircuitConfirmLambda(final ValueCallback onConfirm, final int kind, final MutableValue circuitName) {
        this.onConfirm = onConfirm;
        this.kind = kind;
        this.circuitName = circuitName;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return CircuitStartDialogKt.confirmButton(onConfirm, circuitName, (UiComposer) composer, (Integer) changed);
    }
}
