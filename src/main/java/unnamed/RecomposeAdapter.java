/*
 * Re-runs RestAlertModal when the composition runtime asks for a restart. It passes the captured
 * dismiss target and flags back in, together with the new composer.
 */
package unnamed;

import com.eltatec.app.ui.screens.RestAlertModalKt;

import kotlin.jvm.functions.Function2;

/** Restart blocks: kind 10 re-runs RestAlertModal(onDismiss) with its changed flags. */
public final class RecomposeAdapter implements Function2 {
    /**
     * Stored untyped and cast to ActionCallback only at invoke. Any other type therefore fails at
     * recomposition, not at construction.
     */
    public final Object target;
    public final int changed;
    public final int kind;

    public RecomposeAdapter(final Object target, final int changed, final int kind) {
        this.target = target;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object ignored) {
        // Despite its name, the second argument is passed on as the runtime's update flags. It
        // must be a non-null Integer.
        return RestAlertModalKt.RestAlertModalRecomposed((ActionCallback) target, changed, (UiComposer) composer, (Integer) ignored);
    }
}
