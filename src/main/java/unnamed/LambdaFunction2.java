package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$EnergyStatsScreenKt;

/** A holder's fixed composable lambda with no scope: kind 27 is the energy stats screen's back icon. */
public final class LambdaFunction2 implements Function2 {
    public final int kind;

    public LambdaFunction2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return ComposableSingletons$EnergyStatsScreenKt.backIconContent((Composer) composer, ((Number) changed).intValue());
    }
}
