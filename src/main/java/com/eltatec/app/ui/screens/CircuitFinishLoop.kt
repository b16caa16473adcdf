/*
 * Runs when the lap status changes and, only once it reads FINISHED, turns the detector's
 * completed laps into a session row, per-lap rows and an encoded route, then hands them to
 * persistCircuitSession. Laps come from the detector's own state, the circuit name from
 * AppSettings, and the weather from the render state. Nothing is stored if no lap was completed.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.LapDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Side-effect: when the LapDetector flips to FINISHED, persist a complete
 * CircuitSession + per-lap summaries + downsampled polyline to the database.
 *
 * Reads the final lap list, weather snapshot, and the active circuit name
 * from [AppSettings]. The polyline is downsampled to ~1 Hz before encoding.
 */
internal suspend fun circuitFinishLoop(
    lapDetector: LapDetector,
    lapState: MutableState<LapDetector.State>,
    render: Any,
    persistCtx: Context,
) {
    android.util.Log.i(
        "GpsScreen.circuit.persist",
        "status changed → ${lapStateOf(lapState).status}"
    )
    if (lapStateOf(lapState).status == LapDetector.Status.FINISHED) {
        val st = lapDetector.state.value
        android.util.Log.i(
            "GpsScreen.circuit.persist",
            "FINISHED reached — laps=${st.laps.size} best=${st.bestLap?.durationMs}ms"
        )
        val laps = st.laps
        // An empty lap list returns here, which also keeps maxOf below from throwing on an empty
        // list.
        if (laps.isEmpty()) {
            android.util.Log.w("GpsScreen.circuit.persist", "no completed lap — skipping persist")
            return
        }
        // If the first lap has no points, the start time falls back to the current clock, and the
        // end time does the same below.
        val startMs = laps.first().points.firstOrNull()?.tMs
            ?: System.currentTimeMillis()
        val endMs = laps.last().points.lastOrNull()?.tMs
            ?: System.currentTimeMillis()
        val name = AppSettings.currentCircuitName.ifBlank { "—" }
        // This is the plain mean of the per-lap averages, not weighted by lap length: laps at 100
        // and 120 km/h give 110.
        val avg = laps.map { it.avgSpeedKmh }.average().toFloat()
        val max = laps.maxOf { it.maxSpeedKmh }
        val sessionRow = com.eltatec.app.data.CircuitSession(
            id = 0L,
            circuitName = name,
            startedAt = startMs,
            endedAt = endMs,
            lapCount = laps.size,
            bestLapMs = st.bestLap?.durationMs,
            maxSpeedKmh = max,
            avgSpeedKmh = avg,
            weatherEmoji = renderStateOf(render).weatherEmoji?.takeIf { it.isNotBlank() },
            weatherTempC = renderStateOf(render).weatherTempC,
        )
        val lapRows = laps.map {
            com.eltatec.app.data.CircuitLap(
                index = it.index,
                durationMs = it.durationMs,
                avgSpeedKmh = it.avgSpeedKmh,
                maxSpeedKmh = it.maxSpeedKmh,
            )
        }
        val rawPoints = laps.flatMap { it.points }
            .map { p -> com.eltatec.app.engine.CircuitPolyline.TimedPoint(p.lat, p.lon, p.speedKmh, p.tMs) }
        val points = com.eltatec.app.engine.CircuitPolyline.downsampleByTime(rawPoints, intervalMs = 1_000L)
        // An empty encoding becomes null, so a lap set without points is stored with no polyline.
        val polylineBlob: String? = com.eltatec.app.engine.CircuitPolyline
            .encode(points)
            .takeIf { it.isNotEmpty() }
        android.util.Log.i(
            "GpsScreen.circuit.persist",
            "polyline raw=${rawPoints.size} pts → downsampled=${points.size} pts → blob=${polylineBlob?.length ?: 0} chars"
        )
        // NonCancellable lets the insert finish even if the calling coroutine is cancelled after
        // FINISHED.
        withContext(Dispatchers.IO + NonCancellable) {
            persistCircuitSession(
                persistCtx = persistCtx,
                sessionRow = sessionRow,
                lapRows = lapRows,
                polylineBlob = polylineBlob,
                name = name,
            )
        }
    }
}
