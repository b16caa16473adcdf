package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$EnergyStatsScreenKt;
import com.eltatec.app.ui.screens.ComposableSingletons$FuelStationDetailDialogKt;

import kotlin.jvm.functions.Function3;

/**
 * Fixed contents (with a scope) of the screens' holders: kind 24 the energy stats screen's empty state
 * (ColumnScope); the fuel station dialog's navigate (27) and close (28) button labels (RowScope).
 */
public final class LambdaFunction3 implements Function3 {
    public final int kind;

    public LambdaFunction3(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        switch (kind) {
            case 24:
                return ComposableSingletons$EnergyStatsScreenKt.emptyStateContent((ColumnScope) scope, (Composer) composer, (Integer) changed);
            case 27:
                return ComposableSingletons$FuelStationDetailDialogKt.navigateButtonContent((RowScope) scope, (Composer) composer, (Integer) changed);
            default:
                return ComposableSingletons$FuelStationDetailDialogKt.closeButtonContent((RowScope) scope, (Composer) composer, (Integer) changed);
        }
    }
}
