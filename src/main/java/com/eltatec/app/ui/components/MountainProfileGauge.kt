package com.eltatec.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import kotlin.math.roundToInt

/**
 * "Mountain Profile" widget.
 *
 * Composed of:
 *   - a drawn mountain silhouette (depicting ascent/descent)
 *   - a 4-column header (D+ · Altitude · Slope · Speed)
 *   - a horizontal progress bar (current distance in progress)
 *
 * Drawn in Compose with [Canvas] from the live data.
 */

private const val MAX_SAMPLES = 600          // ≈ at 10 m / sample, 6 km of profile history
private const val SAMPLE_STEP_M = 10f        // sample density (each 10 m)

private val BG_TOP = Color(0xFF0E1622)
private val BG_BOTTOM = Color(0xFF1A2230)
private val HEADER_LABEL = Color(0xFF8FA3BF)
private val HEADER_VALUE = Color(0xFFE8EEFA)
private val FLAT_GREEN = Color(0xFF22C55E)
private val WARN_ORANGE = Color(0xFFF59E0B)
private val STEEP_RED = Color(0xFFEF4444)
private val CURSOR_COLOR = Color(0xFFE8EEFA)
private val GRID_COLOR = Color(0xFF243142)
private val PROGRESS_TRACK = Color(0xFF243142)
private val PROGRESS_FILL = Color(0xFF22D3EE)

@Composable
fun MountainProfileGauge(
    speed: Double,
    altitudeM: Double?,
    tripDistanceM: Double,
    modifier: Modifier = Modifier
) {
    // Each pair is (trip distance in metres, altitude in metres). The list is remembered across
    // recompositions, and it is state, so adding or clearing samples recomposes the gauge and its
    // canvas.
    val samples = remember { mutableStateListOf<Pair<Float, Float>>() }
    // The effect runs again each time the altitude or the distance changes, and each run adds at
    // most one sample.
    LaunchedEffect(altitudeM, tripDistanceM) {
        // A null, NaN or infinite altitude is ignored, and so is a NaN, infinite or negative
        // distance; the stored history stays as it was.
        val a = altitudeM ?: return@LaunchedEffect
        if (a.isNaN() || a.isInfinite()) return@LaunchedEffect
        val d = tripDistanceM.toFloat()
        if (d.isNaN() || d.isInfinite() || d < 0f) return@LaunchedEffect
        // For example, if the last sample is at 1200 m and the distance now reads 300 m, the list
        // is cleared and 300 m becomes the first sample.
        if (samples.lastOrNull()?.let { d < it.first } == true) samples.clear()
        val last = samples.lastOrNull()
        // A sample is stored only after the distance has moved at least 10 m past the last stored
        // one. This keeps samples in strictly increasing distance order, which the slope, the x
        // mapping and the cursor all rely on. If the distance falls back below the last sample,
        // the history is cleared and restarts from the new distance.
        if (last == null || (d - last.first) >= SAMPLE_STEP_M) {
            samples.add(d to a.toFloat())
            // Cap history to avoid memory growth on long sessions
            if (samples.size > MAX_SAMPLES) {
                // Samples are added one at a time, so this normally drops only the single oldest
                // sample and keeps the newest MAX_SAMPLES.
                repeat(samples.size - MAX_SAMPLES) { samples.removeAt(0) }
            }
        }
    }

    // These values are recomputed on every recomposition from the current samples, so the header
    // and the curve always agree with each other.
    val slopePct = computeSlopePercent(samples)
    val positiveElev = computeAscent(samples)
    // The altitude shown is the last stored sample when there is one. Before the first sample it
    // falls back to the raw reading if that is finite, and otherwise it is null, which the header
    // shows as "— m".
    val displayAltitude = samples.lastOrNull()?.second
        ?: altitudeM?.takeIf { !it.isNaN() && !it.isInfinite() }?.toFloat()
    // Clamped at zero so the distance text and the bar never show negative progress.
    val progressKm = (tripDistanceM / 1000.0).coerceAtLeast(0.0)

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Brush.verticalGradient(listOf(BG_TOP, BG_BOTTOM)))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp)
        ) {
            // Header row : D+ · Altitude · Slope · Speed
            MountainHeaderRow(
                positiveElev = positiveElev,
                altitude = displayAltitude,
                slopePct = slopePct,
                speed = speed
            )
            Spacer(Modifier.height(8.dp))
            // weight(1f) gives the curve all the height that is left once the header, the progress
            // bar and both spacers are measured.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                MountainCurveCanvas(
                    samples = samples,
                    slopePct = slopePct,
                    modifier = Modifier.fillMaxSize()
                )
            }
            Spacer(Modifier.height(8.dp))
            // Progress bar
            MountainProgressBar(progressKm = progressKm, modifier = Modifier.fillMaxWidth())
        }
    }
}

/* ─────────────── Header ─────────────── */

@Composable
private fun MountainHeaderRow(
    positiveElev: Float,
    altitude: Float?,
    slopePct: Float,
    speed: Double
) {
        Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each label is read from AppSettings, and the built-in text is used when the setting is
        // blank.
        HeaderCell(
            label = AppSettings.labelOrBlank("mountain_profile_ascent_label").ifBlank { "D+" },
            value = "${positiveElev.roundToInt()} m"
        )
        HeaderCell(
            label = AppSettings.labelOrBlank("mountain_profile_altitude_label").ifBlank { "ALT" },
            value = if (altitude != null) "${altitude.roundToInt()} m" else "— m"
        )
        // The %+ flag always prints a sign and %% prints a literal percent sign. For example, 5.0
        // becomes "+5.0 %" and is coloured orange by colorForSlope.
        HeaderCell(
            label = AppSettings.labelOrBlank("mountain_profile_slope_label").ifBlank { "Pente" },
            value = String.format("%+.1f %%", slopePct),
            valueColor = colorForSlope(slopePct)
        )
        // The label and the value both come from AppSettings, so the unit is not converted here.
        HeaderCell(
            label = AppSettings.speedUnit().uppercase(),
            value = AppSettings.formatSpeed(speed.toFloat())
        )
    }
}

@Composable
private fun HeaderCell(
    label: String,
    value: String,
    valueColor: Color = HEADER_VALUE
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = HEADER_LABEL, fontSize = 10.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.sp)
        Text(value, color = valueColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The bands use the magnitude, so climbs and descents share colours. For example, -3.9 is green, 5
 * or -5 is orange, and -8 or beyond is red.
 */
private fun colorForSlope(slopePct: Float): Color = when {
    kotlin.math.abs(slopePct) < 4f -> FLAT_GREEN
    kotlin.math.abs(slopePct) < 8f -> WARN_ORANGE
    else                            -> STEEP_RED
}

/* ─────────────── Mountain Curve Canvas ─────────────── */

@Composable
private fun MountainCurveCanvas(
    samples: List<Pair<Float, Float>>,
    slopePct: Float,
    modifier: Modifier = Modifier
) {
    val textMeasurer = rememberTextMeasurer()
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        // With fewer than two samples there is no segment to draw, so only the guide lines are
        // shown.
        if (samples.size < 2) {
            drawPlaceholderGrid(w, h)
            return@Canvas
        }
        val xMin = samples.first().first
        val xMax = samples.last().first
        // The range is kept at least 1 so the x mapping never divides by zero.
        val xRange = (xMax - xMin).coerceAtLeast(1f)
        val yMinRaw = samples.minOf { it.second }
        val yMaxRaw = samples.maxOf { it.second }
        // Adds 10 % of the altitude range above and below the data. For example, altitudes from
        // 100 to 200 give a padding of 10 and a domain of 90 to 210. A flat profile still gets a
        // 0.1 m padding because the range is raised to 1 first.
        val padY = (yMaxRaw - yMinRaw).coerceAtLeast(1f) * 0.10f
        val yMin = yMinRaw - padY
        val yMaxDomain = yMaxRaw + padY
        val ySpan = (yMaxDomain - yMin).coerceAtLeast(1f)

        // Horizontal guides at 25%, 50% and 75% of the height
        for (i in 1..3) {
            val y = h * i / 4f
            drawLine(
                color = GRID_COLOR,
                start = Offset(0f, y),
                end = Offset(w, y),
                strokeWidth = 1f
            )
        }

        // Build path
        val linePath = Path()
        val areaPath = Path()
        // Distance maps linearly, so the first sample sits at the left edge and the last at the
        // right edge. y is inverted because canvas y grows downward: an altitude equal to yMin
        // lands at y = h, the bottom.
        samples.forEachIndexed { idx, (d, a) ->
            val x = ((d - xMin) / xRange) * w
            val yf = h - ((a - yMin) / ySpan) * h
            if (idx == 0) {
                linePath.moveTo(x, yf)
                // The filled area starts at the bottom below the first point and then follows the
                // curve. The lineTo(w, h) after the loop and close() bring it down to the
                // bottom-right corner and back, which seals the shape under the curve.
                areaPath.moveTo(x, h)
                areaPath.lineTo(x, yf)
            } else {
                linePath.lineTo(x, yf)
                areaPath.lineTo(x, yf)
            }
        }
        // Close area path
        areaPath.lineTo(w, h)
        areaPath.close()

        // A single colour is taken from the current slope and used for the whole curve, its fill
        // and the cursor dot.
        val curveColor = colorForSlope(slopePct)
        // Translucent area under curve
        drawPath(
            path = areaPath,
            color = curveColor.copy(alpha = 0.25f)
        )
        // Curve outline
        drawPath(
            path = linePath,
            color = curveColor,
            style = Stroke(width = 3.dp.toPx())
        )

        // Cursor line at the right edge (last sample)
        val cursorY = h - ((samples.last().second - yMin) / ySpan) * h
        drawLine(
            color = CURSOR_COLOR.copy(alpha = 0.55f),
            start = Offset(w, 0f),
            end = Offset(w, h),
            strokeWidth = 1.5f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(6f, 6f), 0f)
        )
        // Dot at cursor intersection
        drawCircle(
            color = curveColor,
            radius = 6.dp.toPx(),
            center = Offset(w, cursorY)
        )
        drawCircle(
            color = Color.White.copy(alpha = 0.85f),
            radius = 2.5.dp.toPx(),
            center = Offset(w, cursorY)
        )

        // Slope label floating near the cursor
        val slopeText = String.format("%+.0f %%", slopePct)
        val measured = textMeasurer.measure(
            text = slopeText,
            style = TextStyle(color = curveColor, fontSize = 36.sp, fontWeight = FontWeight.Bold)
        )
        drawText(
            textLayoutResult = measured,
            topLeft = Offset(
                x = (w - measured.size.width - 12.dp.toPx()).coerceAtLeast(8.dp.toPx()),
                y = (cursorY - measured.size.height / 2f).coerceIn(0f, (h - measured.size.height).coerceAtLeast(0f))
            )
        )
    }
}

/**
 * Draws the same three guide lines as the main canvas, so the empty state keeps the same
 * background.
 */
private fun DrawScope.drawPlaceholderGrid(width: Float, height: Float) {
    for (i in 1..3) {
        val y = height * i / 4f
        drawLine(
            color = GRID_COLOR,
            start = Offset(0f, y),
            end = Offset(width, y),
            strokeWidth = 1f
        )
    }
}

/* ─────────────── Progress bar ─────────────── */

@Composable
private fun MountainProgressBar(
    progressKm: Double,
    modifier: Modifier = Modifier
) {
    val label = AppSettings.labelOrBlank("mountain_profile_distance_label").ifBlank { "Distance parcourue" }
    val isImperial = AppSettings.unitSystem == AppSettings.UnitSystem.IMPERIAL
    // Only the displayed number is converted to miles; the bar below still fills from kilometres.
    val effectiveKm = if (isImperial) progressKm * 0.621371 else progressKm
    val distanceText = String.format("%.1f %s", effectiveKm, if (isImperial) "mi" else "km")
    // Bar fills with the progress within the current 10-km segment.
    val fillFraction = ((progressKm % 10.0) / 10.0).toFloat().coerceIn(0f, 1f)
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, color = HEADER_LABEL, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            Text(distanceText, color = HEADER_VALUE, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(4.dp))
        androidx.compose.foundation.Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)) {
            // The track covers the full width first, then the fill is drawn over it from the left
            // edge.
            drawRect(color = PROGRESS_TRACK, size = size)
            drawRect(color = PROGRESS_FILL, size = size.copy(width = size.width * fillFraction))
        }
    }
}

/* ─────────────── Computation helpers ─────────────── */

/**
 * Slope (%) over the last few samples — captures
 * the current trend without being too noisy.
 */
fun computeSlopePercent(samples: List<Pair<Float, Float>>): Float {
    if (samples.size < 2) return 0f
    val tail = samples.last()
    // The head is the fifth-from-last sample, or the first sample when there are fewer than five,
    // so the slope spans up to four intervals. Stored samples are at least 10 m apart, so a full
    // window covers at least 40 m.
    val head = samples[(samples.size - 5).coerceAtLeast(0)]
    val dd = tail.first - head.first
    // Equal distances would divide by zero, so the slope is reported as flat instead.
    if (dd <= 0f) return 0f
    val dh = tail.second - head.second
    // For example, a head at (1000, 200) and a tail at (1040, 202) give 2 / 40 × 100 = 5 %. The
    // result is always limited to ±50 %.
    return ((dh / dd) * 100f).coerceIn(-50f, 50f)
}

/** Sum of positive altitude changes over the given samples. */
fun computeAscent(samples: List<Pair<Float, Float>>): Float {
    if (samples.size < 2) return 0f
    var sum = 0f
    for (i in 1 until samples.size) {
        // Descents are ignored, so altitudes 100, 105, 103 and 110 give 5 + 7 = 12. The gauge
        // passes the trimmed history, so the total covers only the samples that are still kept.
        val dh = samples[i].second - samples[i - 1].second
        if (dh > 0f) sum += dh
    }
    return sum
}
