package unnamed;

import com.eltatec.app.ui.components.VehicleEnergyCardKt;

/** The vehicle energy card's pick button (kind 17) and change-vehicle button (18): each runs the caller's action. */
public final class ClickHandler implements ActionCallback {
    private final kotlin.jvm.functions.Function0 action;
    private final int kind;

    public ClickHandler(kotlin.jvm.functions.Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 17 ? VehicleEnergyCardKt.invokeAction((ActionCallback) action) : VehicleEnergyCardKt.invokeCallback((ActionCallback) action);
    }
}
