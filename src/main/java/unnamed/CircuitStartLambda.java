/*
 * Renders one fixed piece of the circuit start dialog, chosen by kind, passing only the composer
 * and flags.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$CircuitStartDialogKt;

import kotlin.jvm.functions.Function2;

/** The circuit start dialog's fixed texts: kind 11 its title, 12 the name field's label, 13 its placeholder. */
public final class CircuitStartLambda implements Function2 {
    public final int kind;

    public CircuitStartLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // Kind 11 forwards to circuitPickButton and 12 to circuitNameField; every other kind, 13
        // included, reaches circuitNameHint.
        switch (kind) {
            case 11:
                return ComposableSingletons$CircuitStartDialogKt.circuitPickButton((Composer) composer, (Integer) changed);
            case 12:
                return ComposableSingletons$CircuitStartDialogKt.circuitNameField((Composer) composer, (Integer) changed);
            default:
                return ComposableSingletons$CircuitStartDialogKt.circuitNameHint((Composer) composer, (Integer) changed);
        }
    }
}
