package com.eltatec.app.ui.screens

import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.EtaSmoother
import com.eltatec.app.data.OsrmRouter
import com.eltatec.app.data.RouteSnapshot
import com.eltatec.app.data.TurnByTurnEngine
import com.eltatec.app.engine.EltaTecManager
import kotlin.math.roundToInt

/**
 * Publishes the route's progress in [RouteSnapshot] at each turn-by-turn update: the kilometres
 * left (to the next maneuver, then the steps from it on), the ETA that [etaSmoother] works out from
 * the speed, the destination and the next maneuver's cue. The navigation gauge and the AI assistant
 * read it; clearing the destination clears it.
 */
internal suspend fun feedRouteSnapshot(engine: EltaTecManager, etaSmoother: EtaSmoother) {
    TurnByTurnEngine.activeStep.collect { step ->
        val steps = OsrmRouter.stepsFlow.value
        if (step == null || step.stepIndex !in steps.indices) return@collect
        val remainingM = step.distanceM + steps.drop(step.stepIndex).sumOf { it.distanceM }
        val etaSec = etaSmoother.update(engine.renderState.value.speedKmh, remainingM / 1000.0)
        RouteSnapshot.update(
            etaSec.takeIf { it >= 0 }?.let { (it + 30) / 60 }, (remainingM / 1000.0).roundToInt(),
            AppSettings.destinationLabel.ifBlank { null }, TurnByTurnEngine.formatCue(steps[step.stepIndex], step.distanceM, false),
        )
    }
}
