package unnamed;

import com.eltatec.app.ui.screens.RestAlertModalKt;

/** Click handlers: kind 9 is the rest alert's backdrop, which only consumes the click (RestAlertModalKt.restAlertNoOp). */
public final class ClickLambda implements ActionCallback {
    public final int kind;

    public ClickLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        RestAlertModalKt.restAlertNoOp();
        return kotlin.Unit.INSTANCE;
    }
}
