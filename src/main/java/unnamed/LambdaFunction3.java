package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$EnergyStatsScreenKt;

/** A holder's fixed composable lambda with a scope: kind 24 is the energy stats screen's empty state. */
public final class LambdaFunction3 implements Function3 {
    public final int kind;

    public LambdaFunction3(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        return ComposableSingletons$EnergyStatsScreenKt.emptyStateContent((ColumnScope) scope, (Composer) composer,
                ((Number) changed).intValue());
    }
}
