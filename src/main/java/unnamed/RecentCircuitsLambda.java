/*
 * Composes the circuit start dialog's text area by forwarding the recent circuits and the circuit
 * name holder to CircuitStartDialogKt.dialogContent, together with the composer's arguments.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** The circuit start dialog's text: the name field and the recent circuits. */
public final class RecentCircuitsLambda implements Function2 {
    public final int kind;
    public final List recentCircuits;
    public final MutableValue circuitName;

    public RecentCircuitsLambda(final int kind, final List recentCircuits, final MutableValue circuitName) {
        this.kind = kind;
        this.recentCircuits = recentCircuits;
        this.circuitName = circuitName;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // Neither the list nor the holder is replaced between calls, so each recomposition reads
        // whatever they currently contain.
        return CircuitStartDialogKt.dialogContent(recentCircuits, circuitName, (UiComposer) composer, (Integer) changed);
    }
}
