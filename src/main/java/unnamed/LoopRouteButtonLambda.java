/*
 * Dispatches a Kotlin Function3 call to one of the loop route wizard's four button labels, chosen
 * by the kind given at construction. invoke casts the RowScope, composer and flags, then forwards
 * them to the matching ComposableSingletons$LoopRouteWizardKt method.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$LoopRouteWizardKt;

import kotlin.jvm.functions.Function3;

/** The loop route wizard's button labels (RowScope): kinds 13 next, 14 start, 15 cancel, 16 regenerate. */
public final class LoopRouteButtonLambda implements Function3 {
    public final int kind;

    public LoopRouteButtonLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // All three casts run before the switch, so a bad argument fails whichever kind is set.
        final RowScope s = (RowScope) scope;
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 13:
                return ComposableSingletons$LoopRouteWizardKt.nextButton(s, c, i);
            case 14:
                return ComposableSingletons$LoopRouteWizardKt.startButton(s, c, i);
            case 15:
                return ComposableSingletons$LoopRouteWizardKt.cancelLoopButton(s, c, i);
            // Covers kind 16 and also any kind outside 13 to 15, so those all render the
            // regenerate label.
            default:
                return ComposableSingletons$LoopRouteWizardKt.regenerateButton(s, c, i);
        }
    }
}
