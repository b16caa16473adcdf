package unnamed;

import com.eltatec.app.ui.screens.SpeedLimitSignKt;

import kotlin.jvm.functions.Function1;

/** The speed-limit sign's Canvas onDraw: kind 27 draws the sign disc (SpeedLimitSignKt.drawSign). */
public final class SignContent implements Function1 {
    public final int kind;

    public SignContent(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object drawScope) {
        return SpeedLimitSignKt.drawSign((DrawScope) drawScope);
    }
}
