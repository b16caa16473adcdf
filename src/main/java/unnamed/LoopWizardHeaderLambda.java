/*
 * Composes the loop route wizard's header by forwarding the composer and changed flags to
 * ComposableSingletons$LoopRouteWizardKt.loopWizardHeader.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$LoopRouteWizardKt;

import kotlin.jvm.functions.Function2;

/** The loop route wizard's header (icon and title). */
public final class LoopWizardHeaderLambda implements Function2 {
    public final int kind;

    public LoopWizardHeaderLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // The kind is not consulted here, so every instance renders the same header.
        return ComposableSingletons$LoopRouteWizardKt.loopWizardHeader((Composer) composer, (Integer) changed);
    }
}
