/*
 * Handles a confirm click, taking no arguments, by passing the onConfirm handler and the name
 * holder to CircuitStartDialogKt.confirmCircuitName and returning its result.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

/** The confirm button's click: hands the typed name to onConfirm. */
public final class CircuitNameChangeLambda implements ActionCallback {
    public final ValueCallback onConfirm;
    public final int kind;
    public final MutableValue circuitName;

    public CircuitNameChangeLambda(final ValueCallback onConfirm, final int kind, final MutableValue circuitName) {
        this.onConfirm = onConfirm;
        this.kind = kind;
        this.circuitName = circuitName;
    }

    @Override
    public Object invoke() {
        return CircuitStartDialogKt.confirmCircuitName(onConfirm, circuitName);
    }
}
