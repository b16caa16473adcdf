package com.eltatec.app.data

import android.content.Context

/** Within this distance of the "arrive" step, the destination counts as reached. */
private const val ARRIVED_M = 30

/**
 * The navigation's current step, as setupDriverAid hands it on: reaching the destination ends the
 * trip being recorded. The road segment and the context are not needed for that.
 */
suspend fun TripRecorder.onNavigationStep(step: TurnByTurnEngine.TurnByTurnState?, road: OsmRoadSegment?, context: Context) {
    if (step?.maneuverType == "arrive" && step.distanceM <= ARRIVED_M) forceEndTrip()
}
