package unnamed;

import android.content.Context;

import com.eltatec.app.data.ai.ParkingAdvisor;
import com.eltatec.app.ui.community.ParkingAdvisorModalKt;

import kotlin.jvm.functions.Function2;

/** The parking advice dialog's body (kind 15): the advice and up to three spots, each opened in a maps app. */
public final class VoiceLauncherLambda implements Function2 {
    public final int kind;
    public final ParkingAdvisor.Advice advice;
    public final Context context;

    public VoiceLauncherLambda(final int kind, final ParkingAdvisor.Advice advice, final Context context) {
        this.kind = kind;
        this.advice = advice;
        this.context = context;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return ParkingAdvisorModalKt.adviceBody(advice, context, (ComposerRef) composer, (Integer) changed);
    }
}
