/*
 * Fills a FlowRow with the recent circuits by passing the captured list, the circuit name holder
 * and the row's scope to CircuitStartDialogKt.recentCircuitChips.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function3;

/** The FlowRow content of recent circuits: one chip each. */
public final class RecentCircuitChipsLambda implements Function3 {
    public final List recentCircuits;
    /**
     * Shared with the dialog's name field, so the chips and the field use the same holder for the
     * circuit name.
     */
    public final MutableValue circuitName;
    public final int kind;

    public RecentCircuitChipsLambda(final List recentCircuits, final MutableValue circuitName, final int kind) {
        this.recentCircuits = recentCircuits;
        this.circuitName = circuitName;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // The scope must be a ChipRowScope and changed a non-null Integer, or the casts throw
        // before any chip is drawn.
        return CircuitStartDialogKt.recentCircuitChips(recentCircuits, circuitName, (ChipRowScope) scope, (UiComposer) composer, (Integer) changed);
    }
}
