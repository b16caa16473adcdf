package unnamed;

import kotlin.jvm.functions.Function0;

/** Stand-in for Compose's ComposableLambdaImpl under another name (see ComposableLambda), typed as either content. */
public final class ComposableLambdaHolder extends ComposableLambda implements ComposableContent, ComposableScopedContent, Function0 {
    public ComposableLambdaHolder(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }

    private com.eltatec.app.data.ai.ParkingAdvisor.ParkingSpot spot;
    private android.content.Context context;

    /** The parking advice's click on a spot (kind 21): opens it in a maps app. */
    public ComposableLambdaHolder(int kind, com.eltatec.app.data.ai.ParkingAdvisor.ParkingSpot spot, android.content.Context context) {
        super(null, 0);
        this.spot = spot;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return com.eltatec.app.ui.community.ParkingAdvisorModalKt.openSpot(spot, context);
    }
}
