/*
 * Holds one lambda object that serves two call shapes, chosen by its constructor and kind. The
 * three-argument invoke renders a button label in a RowScope, or for kind 18 the fuel kind menu
 * items. The two-argument invoke renders a dialog button bound to a stored callback. Each
 * constructor fills only its own fields, so callback is null for the scoped forms, and onSelect
 * and expanded stay null unless the third constructor ran. getArity tells the two shapes apart
 * from whether callback is set.
 */
package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$UpdateAvailableDialogKt;
import com.eltatec.app.ui.components.ComposableSingletons$VehicleEnergyCardKt;
import com.eltatec.app.ui.community.FuelDealModalKt;
import com.eltatec.app.ui.community.ParkingAdvisorModalKt;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Button labels (RowScope): the update dialog's kinds 10 download, 11 retry, 12 download again, 13
 * install, 14 later; the vehicle energy card's 15 select vehicle, 16 open expenses, 17 change vehicle; its fuel
 * kind menu's items (18, ColumnScope).
 */
public final class ActionLambda implements kotlin.jvm.internal.FunctionBase, Function2, Function3 {
    /**
     * Picks which composable the invoke methods forward to; fixed at construction.
     */
    public final int kind;

    public ActionLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // Kind 18 is tested before the RowScope cast below because its scope is a ComposeScope; it
        // needs onSelect and expanded, which only the three-argument constructor sets.
        if (kind == 18) {
            return VehicleEnergyCardKt.fuelKindMenuItems(onSelect, expanded, (ComposeScope) scope, (Composer) composer, (Integer) changed);
        }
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
            // Every kind not matched above, 17 among them, falls through to the change-vehicle
            // label.
            default:
                return ComposableSingletons$VehicleEnergyCardKt.changeVehicleButton(s, c, i);
        }
    }

    /** The dialogs' buttons (no scope): 7 the fuel deal's confirm, 8 its dismiss, 17 the parking advice's dismiss. */
    private Function0 callback;

    public ActionLambda(final Function0 callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public int getArity() {
        // A set callback means the two-argument dialog-button form; the kind-only and the menu
        // constructors leave it null, giving 3.
        return callback != null ? 2 : 3;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final ComposerRef c = (ComposerRef) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 7:
                return FuelDealModalKt.confirmButton(callback, c, i);
            case 8:
                return FuelDealModalKt.dismissButton(callback, c, i);
            // Any kind other than 7 and 8 lands here, so kind 17 renders the parking advice's
            // dismiss button.
            default:
                return ParkingAdvisorModalKt.dismissButton(callback, c, i);
        }
    }

    /**
     * The menu's selection handler and its open state, passed on by kind 18; null after the other
     * constructors.
     */
    private Function1 onSelect;
    private MutableValue expanded;

    public ActionLambda(final Function1 onSelect, final int kind, final MutableValue expanded) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.expanded = expanded;
    }
}
