/*
 * Speaks the gap between the current lap and the detector's last lap at a fixed interval, for as
 * long as the detector stays in COUNTING. On each pass it matches the live position to the nearest
 * point of the reference lap. It then compares the time elapsed in this lap with that point's
 * offset from the reference start, and announces the signed gap through AlertSoundManager.
 */
package com.eltatec.app.ui.screens

import android.location.Location
import android.util.Log
import androidx.compose.runtime.State
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.LapDetector
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/** Boucle « écart courant à intervalle régulier ». S'arrête dès que le tour
 *  n'est plus en cours. */
internal suspend fun circuitIntervalTts(
    intervalSec: Int,
    lapDetector: LapDetector,
    lapState: State<LapDetector.State>,
    renderState: State<Location>,
) {
    // A non-positive interval, or a lap that is not counting, ends the function before any wait.
    if (intervalSec <= 0 || lapStateValue(lapState).status != LapDetector.Status.COUNTING) return
    delay(intervalSec * 1000L)
    while (true) {
        val detectorState = lapDetector.state.value
        // The status is re-read from lapDetector on every pass, so the loop ends on the first tick
        // after counting stops.
        if (detectorState.status != LapDetector.Status.COUNTING) break
        val refLap = detectorState.lastLap
        val lapStart = detectorState.currentLapStartMs
        val latNow = renderLocation(renderState).latitude
        val lonNow = renderLocation(renderState).longitude
        // Without at least two reference points, or without a fix other than (0,0), this tick
        // stays silent but the loop keeps running.
        if (refLap != null && lapStart != null && refLap.points.size >= 2 &&
            (latNow != 0.0 || lonNow != 0.0)
        ) {
            // Point du tour de référence le plus proche de la position actuelle
            val cosLat = cos(Math.toRadians(latNow))
            var bestIdx = 0
            var bestDist = Double.MAX_VALUE
            for (i in refLap.points.indices) {
                // The scaling gives distances that the log reports in metres after sqrt, and
                // longitude is shrunk by cos(latitude). Comparing squared distances is enough to
                // pick the nearest point.
                val dlat = (refLap.points[i].lat - latNow) * 111_111.0
                val dlon = (refLap.points[i].lon - lonNow) * 111_111.0 * cosLat
                val d2 = dlat * dlat + dlon * dlon
                if (d2 < bestDist) { bestDist = d2; bestIdx = i }
            }
            val refT = refLap.points.first().tMs
            val expectedMs = refLap.points[bestIdx].tMs - refT
            val elapsedMs = System.currentTimeMillis() - lapStart
            // Example: 42 000 ms elapsed against a matched point 40 500 ms after the reference
            // start gives +1 500 ms, spoken with the lost template as 1.5.
            val deltaMs = elapsedMs - expectedMs
            val deltaSec = abs(deltaMs.toDouble()) / 1000.0
            // Gaps under 0.3 s are not announced.
            if (deltaSec >= 0.3) {
                val tpl = AppSettings.labelOrBlank(
                    if (deltaMs >= 0) "circuit_tts_lost" else "circuit_tts_gained",
                ).ifBlank { if (deltaMs >= 0) "Plus %.1f secondes" else "Moins %.1f secondes" }
                AlertSoundManager.getInstance()?.speak(String.format(tpl, deltaSec))
                Log.i(
                    "GpsScreen.circuit.ttsInterval",
                    "delta=%+.1fs (elapsed=%dms match=%dms snap=%.0fm)".format(
                        deltaMs / 1000.0, elapsedMs, expectedMs, sqrt(bestDist),
                    ),
                )
            }
        }
        delay(intervalSec * 1000L)
    }
}
