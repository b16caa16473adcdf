package unnamed;

import kotlin.jvm.functions.Function3;

/** Stand-in for Compose's ComposableLambda as the type of a holder's fixed lambdas (RestartableLambda is one). */
public class ContentLambda extends ComposableLambda {
    ContentLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }

    /** NavigationGauge's BoxWithConstraints content: the values it captured, drawn by NavigationGaugeKt.drawNavigationGauge. */
    public ContentLambda(float maxSpeed, float displaySpeed, boolean useKnots, Integer speedLimit, State speedRA,
            float maxSpeedGauge, long speedColor, State progressRA, long trackColor, long progressColor, float speed,
            long textSecondary, State tbtStateRA, long textPrimary, State snapshotRA, Float progress) {
        super(0, (Function3) (constraints, composer, changed) -> com.eltatec.app.ui.components.NavigationGaugeKt.drawNavigationGauge(
                maxSpeed, displaySpeed, useKnots, speedLimit, speedRA, maxSpeedGauge, speedColor, progressRA, trackColor,
                progressColor, speed, textSecondary, tbtStateRA, textPrimary, snapshotRA, progress, (ConstraintsScope) constraints,
                (Composer) composer, (Integer) changed), true);
    }
}
