/*
 * On a recent circuit chip's click, passes the name holder and the circuit string fixed at
 * construction to CircuitStartDialogKt.pickRecentCircuit.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

/** A recent circuit chip's click: puts its name in the field. */
public final class CircuitPickLambda implements ActionCallback {
    public final String circuit;
    public final MutableValue circuitName;
    public final int kind;

    public CircuitPickLambda(final String circuit, final MutableValue circuitName, final int kind) {
        this.circuit = circuit;
        this.circuitName = circuitName;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // The arguments go holder first, then the circuit, the reverse of the constructor's order.
        return CircuitStartDialogKt.pickRecentCircuit(circuitName, circuit);
    }
}
