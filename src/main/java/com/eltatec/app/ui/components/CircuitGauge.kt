/*
 * Draws the circuit lap-timer screen in Compose from a LapDetector.State snapshot, plus the
 * elapsed time and speed passed in by the caller. It shows a status pill, a large chrono, the
 * speed, a BEST/LAST/Δ strip, either current-lap stats or a warm-up hint, and cumulative totals.
 * All times go through formatLapTime. deltaColor and formatDelta compare lastLap to bestLap by
 * reference identity. lapPolylineMeters measures each finished lap's distance from its stored
 * track points. A coroutine bumps a state counter every 100 ms while ARMED or COUNTING, so the
 * chrono keeps recomposing with fresh elapsedMs values.
 */
package com.eltatec.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.LapDetector
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sqrt

/**
 * Widget gauge CIRCUIT.
 *
 * Décomposition verticale :
 *   1. Status line en haut (READY / WARM-UP / LAP n / FINISHED)
 *   2. Grand chrono centré (88sp) — le use-case primaire de ce mode
 *      (mesurer une session de tours).
 *   3. Vitesse et unité sous le chrono.
 *   4. Strip 3 stats (BEST / LAST / Δ) en cap-cells petites caps.
 *   5. Stats en cours si Lap démarré : distance + max
 *   6. Cumul distance + temps de tous les tours.
 */
@Composable
fun CircuitGauge(
    state: LapDetector.State,
    elapsedMs: Long,
    speed: Float,
    modifier: Modifier = Modifier,
) {
    // Re-render toutes les 100ms pour refresh le chrono.
    var tick by remember { mutableLongStateOf(0L) }
    // Keyed on status, so a status change cancels the running loop and starts a new effect. The
    // loop then ends when the status leaves ARMED or COUNTING.
    LaunchedEffect(state.status) {
        // In IDLE and FINISHED nothing changes over time, so no ticking loop is started.
        if (state.status != LapDetector.Status.COUNTING &&
            state.status != LapDetector.Status.ARMED
        ) return@LaunchedEffect
        while (true) {
            // The tick value is read just below as _t. That read makes the gauge depend on tick,
            // so each increment forces a recomposition that picks up the latest elapsedMs.
            tick++
            delay(100L)
        }
    }; @Suppress("UNUSED_VARIABLE") val _t = tick

    // bestLap and lastLap may be null before any lap completes. The stat cells then show "—".
    val best = state.bestLap
    val last = state.lastLap

    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // ── Status line (READY / WARM-UP / LAP n / FINISHED)
        Box(
            modifier = Modifier
                .background(Color(0xFFFBBD24).copy(alpha = 0.15f), RoundedCornerShape(20.dp))
                .border(1.dp, Color(0xFFFBBD24), RoundedCornerShape(20.dp))
                .padding(horizontal = 20.dp, vertical = 8.dp),
        ) {
            // Each label comes from AppSettings and falls back to English text when blank.
            // COUNTING appends the lap index, for example "LAP 3".
            Text(
                text = when (state.status) {
                    LapDetector.Status.IDLE -> AppSettings.labelOrBlank("circuit_ready")
                        .ifBlank { "READY" }
                    LapDetector.Status.ARMED -> AppSettings.labelOrBlank("circuit_warmup")
                        .ifBlank { "WARM-UP" }
                    LapDetector.Status.COUNTING ->
                        "${AppSettings.labelOrBlank("circuit_lap").ifBlank { "LAP" }} ${state.currentLapIndex}"
                    LapDetector.Status.FINISHED -> AppSettings.labelOrBlank("circuit_finished")
                        .ifBlank { "FINISHED" }
                },
                color = Color(0xFFFBBD24),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
            )
        }
        Spacer(Modifier.height(20.dp))

        // ── GRAND CHRONO géant
        val displayedMs = if (state.status == LapDetector.Status.COUNTING) elapsedMs else 0L
        // Past one hour, formatLapTime switches to h:mm:ss, so the font shrinks to fit. For
        // example, 3_600_000 ms renders as "1:00:00" at 72sp.
        val chronoSize = if (displayedMs >= 3_600_000L) 72.sp else 88.sp
        Text(
            text = formatLapTime(displayedMs),
            color = Color.White,
            fontSize = chronoSize,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            letterSpacing = (-2).sp,
        )

        Spacer(Modifier.height(12.dp))

        // ── Vitesse + unité
        Row(verticalAlignment = Alignment.Bottom) {
            // formatSpeed and speedUnit both come from AppSettings, so the number and its unit are
            // formatted by the same settings object.
            Text(
                text = AppSettings.formatSpeed(speed),
                color = Color.White,
                fontSize = 56.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = AppSettings.speedUnit(),
                modifier = Modifier.padding(bottom = 10.dp),
                color = Color(0xFFCBB67A),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        Spacer(Modifier.height(24.dp))

        // ── Strip 3 stats (BEST / LAST / Δ)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The best time is shown in green, the same colour deltaColor uses when the last lap
            // is not slower.
            StatCell(
                label = AppSettings.labelOrBlank("circuit_best").ifBlank { "BEST" },
                value = best?.let { formatLapTime(it.durationMs) } ?: "—",
                color = Color(0xFFA7F3D0),
            )
            StatCell(
                label = AppSettings.labelOrBlank("circuit_last").ifBlank { "LAST" },
                value = last?.let { formatLapTime(it.durationMs) } ?: "—",
                color = Color.White,
            )
            // The Δ cell compares the last lap against the best lap, in seconds with one decimal.
            StatCell(
                label = "Δ",
                value = formatDelta(state),
                color = deltaColor(state),
            )
        }

        Spacer(Modifier.height(12.dp))

        // ── Stats en cours (lap actif)
        if (state.status == LapDetector.Status.COUNTING) {
            // Current distance is converted from metres to km with two decimals. For example, 1534
            // m shows as "1.53 km".
            Text(
                text = "%.2f".format(state.currentDistanceM / 1000f) + " km · " +
                    "max ${AppSettings.formatSpeed(state.currentMaxKmh)} ${AppSettings.speedUnit()}",
                color = Color(0xFFCBB67A),
                fontSize = 13.sp,
                fontFamily = FontFamily.Monospace,
            )
        } else if (state.status == LapDetector.Status.ARMED) {
            // Between arming and the first line crossing, a hint replaces the live stats. Its
            // fallback text is in French.
            Text(
                text = AppSettings.labelOrBlank("circuit_warmup_hint").ifBlank {
                    "Repassez la ligne de départ pour lancer le chrono"
                },
                color = Color(0xFFCBB67A),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }

        // ── Distance cumulée totale (Σ tous tours + en cours)
        if (state.laps.isNotEmpty() || state.status == LapDetector.Status.COUNTING) {
            // Completed-lap distance is recomputed from each lap's points rather than read from a
            // stored field. The live lap's currentDistanceM is added only while COUNTING.
            var totalM = state.laps.fold(0.0) { acc, l -> acc + lapPolylineMeters(l.points) }.toFloat()
            if (state.status == LapDetector.Status.COUNTING) totalM += state.currentDistanceM
            // Total time sums every completed lap's duration. While COUNTING it also adds the
            // running elapsedMs.
            var totalMs = state.laps.fold(0L) { acc, l -> acc + l.durationMs }
            if (state.status == LapDetector.Status.COUNTING) totalMs += elapsedMs
            Spacer(Modifier.height(4.dp))
            Text(
                text = "Σ ${"%.2f".format(totalM / 1000f)} km · ${formatLapTime(totalMs)}",
                color = Color(0xFF94A3B8),
                fontSize = 12.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

/**
 * Draws a small caps label above a larger monospace value; only the value takes the caller's
 * colour.
 */
@Composable
private fun StatCell(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            color = Color(0xFFCBB67A),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.5.sp,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = value,
            color = color,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
        )
    }
}

/**
 * White when there is no last lap. Accent yellow when the last lap is the same object as the best.
 * Green when the last lap is not slower than the best, and red otherwise. For example, last 62_300
 * ms against best 61_000 ms gives +1300, so red. A null best yields a delta of 0, so green.
 */
private fun deltaColor(state: LapDetector.State): Color {
    val last = state.lastLap ?: return Color.White
    val best = state.bestLap
    if (last === best) return Color(0xFFFBBD24)  // best en cours, accent
    val deltaMs = last.durationMs - (best?.durationMs ?: last.durationMs)
    return if (deltaMs <= 0) Color(0xFFA7F3D0) else Color(0xFFFCA5A5)
}

/**
 * Produces a signed difference in seconds with one decimal. For example, last 62_300 ms against
 * best 61_000 ms gives "+1.3". A faster lap uses the Unicode minus sign. Equal durations on
 * distinct objects give "+0.0".
 */
private fun formatDelta(state: LapDetector.State): String {
    val best = state.bestLap ?: return "—"
    val last = state.lastLap ?: return "—"
    if (last === best) return "BEST"
    val delta = last.durationMs - best.durationMs
    val sign = if (delta >= 0) "+" else "−"
    val absSec = kotlin.math.abs(delta) / 1000.0
    return sign + "%.1f".format(absSec)
}

/**
 * Truncates to tenths, never rounds, and picks the shortest form. For example, 9_870 ms gives
 * "9.8", 83_456 ms gives 834 tenths, 83 s, m=1, so "1:23.4", and 3_725_000 ms gives h=1, m=2, s=5,
 * so "1:02:05" with the tenths dropped.
 */
fun formatLapTime(ms: Long): String {
    // Negative input is clamped to zero, so it prints "0.0".
    val clamped = if (ms < 0L) 0L else ms / 100L        // dixièmes
    val tenths = clamped % 10
    val totalSec = clamped / 10
    val h = totalSec / 3600
    val m = (totalSec % 3600) / 60
    val s = totalSec % 60
    return when {
        h > 0L -> "%d:%02d:%02d".format(h, m, s)
        m > 0L -> "%d:%02d.%d".format(m, s, tenths)
        else -> "%d.%d".format(s, tenths)
    }
}

/**
 * Sums straight segments between consecutive points with a flat-earth approximation, accumulating
 * in Double. Fewer than two points yields 0.
 */
private fun lapPolylineMeters(pts: List<LapDetector.TrackPoint>): Float {
    if (pts.size < 2) return 0f
    var total = 0.0
    for (i in 0 until pts.size - 1) {
        val a = pts[i]
        val b = pts[i + 1]
        // Longitude degrees are scaled by the cosine of the segment's mean latitude, so east-west
        // spans shrink away from the equator, while latitude uses a fixed 111320 m per degree.
        val cosLat = cos(Math.toRadians(0.5 * (a.lat + b.lat)))
        val dxM = (b.lon - a.lon) * (cosLat * 111320.0)
        val dyM = (b.lat - a.lat) * 111320.0
        total += sqrt(dxM * dxM + dyM * dyM)
    }
    return total.toFloat()
}
