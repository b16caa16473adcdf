/*
 * Reads one circuit session's row, laps and route points from the trip database and returns them
 * together, logging how much was loaded.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import android.util.Log
import com.eltatec.app.data.CircuitLap
import com.eltatec.app.data.CircuitSession
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.engine.CircuitPolyline

/**
 * Loads the session row, its laps and the decoded polyline.
 */
internal suspend fun loadCircuitSessionTriple(
    context: Context,
    sessionId: Long,
): Triple<CircuitSession?, List<CircuitLap>, List<CircuitPolyline.Point>> {
    val db = TripDatabase.get(context)
    // Scans every session for the id; an unknown id gives null while laps and points still load.
    val session = db.listCircuitSessions().find { it.id == sessionId }
    val laps = db.listLapsForSession(sessionId)
    // The blob can be null, which the log reports as 0 characters.
    val blob = db.getCircuitSessionPolyline(sessionId)
    val points = CircuitPolyline.decode(blob)
    Log.i(
        "CircuitSessionDetail",
        "loaded session=${session?.id} laps=${laps.size} polyline=${points.size}pts (blob=${blob?.length ?: 0}ch)",
    )
    return Triple(session, laps, points)
}
