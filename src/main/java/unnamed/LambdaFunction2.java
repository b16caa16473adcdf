package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$EnergyStatsScreenKt;

import kotlin.jvm.functions.Function2;

/** Fixed contents of the screens' holders: kind 27 the energy stats screen's back arrow. */
public final class LambdaFunction2 implements Function2 {
    public final int kind;

    public LambdaFunction2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return ComposableSingletons$EnergyStatsScreenKt.backIconContent((Composer) composer, (Integer) changed);
    }
}
