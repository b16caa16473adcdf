/*
 * Replays a CircuitStartDialog call by storing the current circuit name, the recent circuits list,
 * both handlers and the changed mask. invoke passes them with the composer and flags to
 * CircuitStartDialogKt.rerenderCircuitStartDialog.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/** CircuitStartDialog's restart block: re-runs it with the captured arguments. */
public final class CircuitDialogLambda implements Function2 {
    /**
     * A plain String snapshot of the name given to the call, unlike the MutableValue holder the
     * buttons use.
     */
    public final String circuitName;
    /**
     * A raw List, so its element type is not checked here.
     */
    public final List recentCircuits;
    public final ActionCallback onDismissRequest;
    public final ValueCallback onConfirm;
    public final int changed;
    public final int kind;

    public CircuitDialogLambda(final String circuitName, final List recentCircuits, final ActionCallback onDismissRequest,
            final ValueCallback onConfirm, final int changed, final int kind) {
        this.circuitName = circuitName;
        this.recentCircuits = recentCircuits;
        this.onDismissRequest = onDismissRequest;
        this.onConfirm = onConfirm;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object ignored) {
        return CircuitStartDialogKt.rerenderCircuitStartDialog(circuitName, recentCircuits, onDismissRequest, onConfirm, changed,
                (UiComposer) composer, (Integer) ignored);
    }
}
