/*
 * Takes the field's new text as its only argument, casts it to String and hands it, with the name
 * holder, to CircuitStartDialogKt.updateCircuitName.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

/** The name field's onValueChange: stores the typed text. */
public final class CircuitNameInputLambda implements ValueCallback {
    public final MutableValue circuitName;
    public final int kind;

    public CircuitNameInputLambda(final MutableValue circuitName, final int kind) {
        this.circuitName = circuitName;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object text) {
        // A non-String argument fails the cast with ClassCastException.
        return CircuitStartDialogKt.updateCircuitName(circuitName, (String) text);
    }
}
