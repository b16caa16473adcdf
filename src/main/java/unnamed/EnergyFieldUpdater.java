/*
 * Replays one of two vehicle energy card parts, chosen by kind: a labelled number field, or the
 * line showing the fuel or charge state. The three generic fields hold different types depending
 * on which constructor ran. invoke casts them back according to kind.
 */
package unnamed;

import com.eltatec.app.data.vehicle.VehicleEnergyConfig;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts of the vehicle energy card's parts: kind 21 a number field, 22 the level and range line. */
public final class EnergyFieldUpdater implements Function2 {
    /**
     * Either label, value and onValueChange, or config, litersLeft and socPercent, depending on
     * the constructor.
     */
    private final Object first;
    private final Object second;
    private final Object third;
    private final int changed;
    private final int kind;

    public EnergyFieldUpdater(String label, String value, kotlin.jvm.functions.Function1 onValueChange, int changed, int kind) {
        this.first = label;
        this.second = value;
        this.third = onValueChange;
        this.changed = changed;
        this.kind = kind;
    }

    public EnergyFieldUpdater(VehicleEnergyConfig config, Float litersLeft, Float socPercent, int changed, int kind) {
        this.first = config;
        this.second = litersLeft;
        this.third = socPercent;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Kind 21 takes the number field path and any other kind is read as the state line, so the
        // text constructor paired with a kind other than 21 fails the casts with
        // ClassCastException.
        if (kind == 21) {
            return VehicleEnergyCardKt.invokeEnergyField((String) first, (String) second, (Function1) third, changed, (Composer) composer,
                    (Integer) ignored);
        }
        return VehicleEnergyCardKt.energyStateLine((VehicleEnergyConfig) first, (Float) second, (Float) third, changed,
                (Composer) composer, (Integer) ignored);
    }
}
