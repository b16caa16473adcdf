package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$UpdateAvailableDialogKt;
import com.eltatec.app.ui.components.ComposableSingletons$VehicleEnergyCardKt;

/**
 * Button labels (RowScope): the update dialog's kinds 10 download, 11 retry, 12 download again, 13
 * install, 14 later; the vehicle energy card's 15 select vehicle, 16 open expenses, 17 change vehicle.
 */
public final class ActionLambda implements Function3 {
    public final int kind;

    public ActionLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        final RowScope s = (RowScope) scope;
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 10:
                return ComposableSingletons$UpdateAvailableDialogKt.downloadButton(s, c, i);
            case 11:
                return ComposableSingletons$UpdateAvailableDialogKt.retryButton(s, c, i);
            case 12:
                return ComposableSingletons$UpdateAvailableDialogKt.downloadAgainButton(s, c, i);
            case 13:
                return ComposableSingletons$UpdateAvailableDialogKt.installButton(s, c, i);
            case 14:
                return ComposableSingletons$UpdateAvailableDialogKt.laterButton(s, c, i);
            case 15:
                return ComposableSingletons$VehicleEnergyCardKt.selectVehicleButton(s, c, i);
            case 16:
                return ComposableSingletons$VehicleEnergyCardKt.openExpensesButton(s, c, i);
            default:
                return ComposableSingletons$VehicleEnergyCardKt.changeVehicleButton(s, c, i);
        }
    }
}
