/*
 * Re-runs ParkingAdvisorModal when the composition runtime asks for a restart. The advice, the
 * dismiss callback and the flags captured at the first composition go back in unchanged, together
 * with the runtime's new composer.
 */
package unnamed;

import com.eltatec.app.data.ai.ParkingAdvisor;
import com.eltatec.app.ui.community.ParkingAdvisorModalKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** ParkingAdvisorModal's restart block (kind 16): composes it again with the same arguments. */
public final class ParkingAdvisorRecompose implements Function2 {
    /**
     * These are the changed flags from the original call. They are kept distinct from the
     * updateFlags that invoke receives.
     */
    public final int changed;
    public final int kind;
    public final ParkingAdvisor.Advice advice;
    public final Function0 onDismiss;

    public ParkingAdvisorRecompose(final int changed, final int kind, final ParkingAdvisor.Advice advice, final Function0 onDismiss) {
        this.changed = changed;
        this.kind = kind;
        this.advice = advice;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(final Object composer, final Object updateFlags) {
        // Both flag values are passed on: the captured changed and the runtime's updateFlags.
        // updateFlags must be a non-null Integer.
        return ParkingAdvisorModalKt.recompose(advice, onDismiss, changed, (ComposerRef) composer, (Integer) updateFlags);
    }
}
