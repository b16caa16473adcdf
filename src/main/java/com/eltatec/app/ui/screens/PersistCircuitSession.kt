package com.eltatec.app.ui.screens

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/** How many sessions were stored in this run; the drawer looks for its circuit history entry again on each. */
internal val circuitSessionsStored = MutableStateFlow(0)

/**
 * Persist a finished circuit session (summary + per-lap splits + polyline)
 * to the database. Called in a `withContext(IO)` block when the [LapDetector]
 * reports [LapDetector.Status.FINISHED].
 */
internal suspend fun persistCircuitSession(
    persistCtx: Context,
    sessionRow: com.eltatec.app.data.CircuitSession,
    lapRows: List<com.eltatec.app.data.CircuitLap>,
    polylineBlob: String?,
    name: String?,
) {
    // Throwable is caught and only logged, so a failed insert never reaches the caller and that
    // session is simply not stored.
    try {
        val id = com.eltatec.app.data.TripDatabase.get(persistCtx)
            .insertCircuitSession(sessionRow, lapRows, polylineBlob)
        circuitSessionsStored.value++
        // The id returned by the insert is only logged, not returned.
        android.util.Log.i(
            "GpsScreen.circuit.persist",
            "OK — id=$id circuit='$name' laps=${lapRows.size} best=${sessionRow.bestLapMs}ms"
        )
    } catch (t: Throwable) {
        android.util.Log.e("GpsScreen.circuit.persist", "DB insert failed", t)
    }
}
