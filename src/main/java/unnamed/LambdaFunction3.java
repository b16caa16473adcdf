package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$EnergyStatsScreenKt;

/** Fixed contents (with a scope) of the screens' holders: kind 24 the energy stats screen's empty state. */
public final class LambdaFunction3 implements Function3 {
    public final int kind;

    public LambdaFunction3(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        return ComposableSingletons$EnergyStatsScreenKt.emptyStateContent((ColumnScope) scope, (Composer) composer, (Integer) changed);
    }
}
