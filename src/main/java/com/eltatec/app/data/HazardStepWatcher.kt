/*
 * Collects the active turn-by-turn step into a hazard collector, suspending for as long as that
 * collection runs.
 */
package com.eltatec.app.data

import android.content.Context
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun watchHazardSteps(
    firedHazardStepIndices: MutableSet<Int>,
    weather: WeatherProvider,
    context: Context,
) {
    // Consecutive emissions with the same step index, including null after null, are dropped here.
    TurnByTurnEngine.activeStep
        .distinctUntilChanged { old, new -> old?.stepIndex == new?.stepIndex }
        .collect(
            HazardStepCollector(
                firedHazardStepIndices,
                weather,
                context,
            ),
        )
}
