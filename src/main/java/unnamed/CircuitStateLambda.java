/*
 * Renders the label of one recent circuit chip by passing the captured circuit name, the composer
 * and the flags to CircuitStartDialogKt.recentCircuitLabel.
 */
package unnamed;

import com.eltatec.app.ui.components.CircuitStartDialogKt;

import kotlin.jvm.functions.Function2;

/** A recent circuit chip's label. */
public final class CircuitStateLambda implements Function2 {
    public final String circuit;
    public final int kind;

    public CircuitStateLambda(final String circuit, final int kind) {
        this.circuit = circuit;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return CircuitStartDialogKt.recentCircuitLabel(circuit, (UiComposer) composer, (Integer) changed);
    }
}
