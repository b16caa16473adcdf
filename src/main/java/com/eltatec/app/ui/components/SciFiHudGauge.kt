/*
 * Draws a circular speedometer on a Compose Canvas inside a rounded navy box. Speed and trip
 * average are clamped to 0..maxSpeed and animated, and each draw pass paints rings, scale ticks,
 * needle, centred speed text, unit, clock, average, trip distance and an optional limit sign. A
 * LaunchedEffect updates a remembered clock state every 20 seconds, which triggers recomposition.
 * The scale end comes from the country code, and every position and most text sizes are derived
 * from r, which is 46% of the smaller canvas side.
 */
package com.eltatec.app.ui.components

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.delay
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

// farben
private val HudBgNavy = Color(0xFF0A1A2E)
private val HudCyan = Color(0xFF22D3EE)
private val HudCyanDim = Color(0xFF0E7490)

/**
 * Values outside 0..maxSpeed pin the needle and average at an end of the scale; a null speedLimit
 * hides the sign.
 */
@Composable
fun SciFiHudGauge(
speed: Float,
speedLimit: Int?,
accentColor: Color,
tripAvgKmh: Float = 0f,
trip: Float = 0f,
countryCode: String? = null,
showTrip: Boolean = true,
modifier: Modifier = Modifier
) {
// skala-ende: 320 in Deutschland, sonst 240
val maxSpeed = if ((countryCode?.uppercase(Locale.ROOT) ?: "") == "DE") 320f else 240f
// animierte geschwindigkeit
val animSpeed by animateFloatAsState(
targetValue = speed.coerceIn(0f, maxSpeed),
animationSpec = tween(320, easing = LinearEasing),
label = "scifi_speed"
)
// animierter durchschnitt
val animAvg by animateFloatAsState(
targetValue = tripAvgKmh.coerceIn(0f, maxSpeed),
animationSpec = spring(dampingRatio = 0.7f, stiffness = 50f),
label = "scifi_avg"
)

// Uhrzeit
var now by remember { mutableStateOf(LocalTime.now()) }
// Keyed on Unit, so the loop starts once and is cancelled when the gauge leaves composition; with
// a 20 s period the clock can trail a minute change by up to 20 s.
LaunchedEffect(Unit) { while (true) { now = LocalTime.now(); delay(20_000) } }
val hourText = now.format(DateTimeFormatter.ofPattern("HH:mm"))
// Upper-cased with Locale.ROOT so the result does not depend on the device locale.
val centerUnit = AppSettings.speedUnit().uppercase(Locale.ROOT)
Box(modifier = modifier.clip(RoundedCornerShape(20.dp)).background(HudBgNavy)) {
Canvas(modifier = Modifier.fillMaxSize()) {
// Canvas rendering
val cx = size.width / 2f
val cy = size.height / 2f
// The factor 0.46 leaves room for the neon rings, which reach up to 16 px beyond r (i = 0 gives r
// + 16).
val r = kotlin.math.min(size.width, size.height) * 0.46f

// aeussere neon-ringe
for (i in 0 until 4) {
// Alpha rises 0.07, 0.11, 0.15, 0.19 while the radius shrinks from r + 16 to r + 4, so the glow
// fades outward.
val a = 0.07f + i*0.04f
drawCircle(color = HudCyan.copy(alpha = a), radius = r + (4-i)*4f, center = Offset(cx, cy),
style = Stroke(width = (2f + i*1.5f)))
}
drawCircle(color = HudCyan, radius = r, center = Offset(cx, cy), style = Stroke(width = 3.5f))
drawCircle(color = HudCyanDim, radius = r * 0.92f, center = Offset(cx, cy), style = Stroke(width = 1.2f))

// skala: beginnt bei 135 grad, ueberstreicht 270 grad
val startAngle = 135f
val sweep = 270f
// skalenstriche alle 10, jeder bei einem vielfachen von 30 ist gross
val steps = maxSpeed.toInt() / 10
// maxSpeed 240 gives 24 steps and ticks at 0..240; 320 gives 32 steps.
for (k in 0..steps) {
val a = k * 10
// For example, 90 is major and starts at 0.86r, while 100 is minor and starts at 0.9r.
val major = a % 30 == 0
// With Compose's y-down axis, 0 lands at 135° (lower left) and maxSpeed at 405° = 45° (lower
// right), leaving the 90° gap at the bottom.
val ang = Math.toRadians((a / maxSpeed * sweep + startAngle).toDouble())
val r1 = (if (major) 0.86f else 0.9f) * r
val r2 = r * 0.98f
drawLine(
color = if (major) HudCyan else Color.White,
start = Offset((cx + cos(ang) * r1).toFloat(), (cy + sin(ang) * r1).toFloat()),
end = Offset((cx + cos(ang) * r2).toFloat(), (cy + sin(ang) * r2).toFloat()),
strokeWidth = if (major) 2.5f else 1.2f
)
}

// zeiger (geschwindigkeit)
val t = (animSpeed / maxSpeed).coerceIn(0f, 1f)
// Uses the same mapping as the ticks: for example, 120 of 240 gives 135 + 135 = 270°, straight up.
val ang = Math.toRadians((t * sweep + startAngle).toDouble())
val len = r * 0.82f
val tip = Offset((cx + cos(ang) * len).toFloat(), (cy + sin(ang) * len).toFloat())
// Radii 14, 11 and 8 with alpha 0.3, 0.22 and 0.14 stack into a glow at the needle tip.
for (i in 0 until 3) {
drawCircle(color = HudCyan.copy(alpha = 0.3f - 0.08f * i), radius = 14f - i * 3f, center = tip)
}
drawLine(
color = Color.White,
start = Offset(cx, cy),
end = tip,
strokeWidth = 2.2f
)
// The hub is drawn after the needle so it covers the needle's base.
drawCircle(color = HudCyan, radius = 5f, center = Offset(cx, cy))
drawCircle(color = Color.White, radius = 2.5f, center = Offset(cx, cy))

// Every Paint here is created anew on each draw pass.
val numPaint = Paint().apply {
color = Color.White.toArgb()
// Capped at 220 px so the number stops growing on large canvases.
textSize = kotlin.math.min(r * 0.72f, 220f)
textAlign = Paint.Align.CENTER
isAntiAlias = true
typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
setShadowLayer(20f, 0f, 0f, HudCyan.toArgb())
}
// In the unit under it, truncated: 49.9 shows as 49.
val numText = AppSettings.formatSpeed(animSpeed)
// Ascent is negative, so subtracting half of descent + ascent moves the baseline down and centres
// the glyphs on cy.
val numY = cy - (numPaint.descent() + numPaint.ascent())/2f
drawIntoCanvas { c -> c.nativeCanvas.drawText(numText, cx, numY, numPaint) }
// unit mittig unter der geschwindigkeit
val centerUnitPaint = Paint().apply {
color = HudCyan.toArgb()
textSize = (r * 0.13f).coerceAtLeast(22f)
textAlign = Paint.Align.CENTER
isAntiAlias = true
typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
letterSpacing = 0.2f
}
// Placed at cy + 0.44r, below the number and inside the ring.
drawIntoCanvas { it.nativeCanvas.drawText(centerUnit, cx, cy + r*0.44f, centerUnitPaint) }

// uhrzeit oben links
val hourPaint = Paint().apply {
color = HudCyan.toArgb()
textSize = (r * 0.18f).coerceAtLeast(28f)
textAlign = Paint.Align.LEFT
isAntiAlias = true
typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
setShadowLayer(8f, 0f, 0f, HudCyan.copy(alpha = 0.6f).toArgb())
}
// The baseline at textSize + 18 puts the top of the text about 18 px below the top edge.
drawIntoCanvas { canvas ->
canvas.nativeCanvas.drawText(hourText, 18f, hourPaint.textSize + 18f, hourPaint)
}

// Avg oben rechts
val avgPaint = Paint().apply {
color = HudCyanDim.toArgb()
textSize = (r * 0.12f).coerceAtLeast(20f)
textAlign = Paint.Align.RIGHT
isAntiAlias = true
typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
letterSpacing = 0.15f
}
drawIntoCanvas { c ->
val x = size.width - 18f
// toInt truncates, so 87.9 shows as AVG 87.
c.nativeCanvas.drawText("AVG ${animAvg.toInt()}", x, avgPaint.textSize + 18f, avgPaint)
}

// Trip-Anzeige rechts unten
val tripText = String.format("TRIP %.1f km", trip)
// Reuses avgPaint for a matching style; String.format uses the default locale, so the decimal
// separator can be a comma.
drawIntoCanvas { canvas ->
canvas.nativeCanvas.drawText(tripText, size.width - 18f, size.height - 18f, avgPaint)
}

// Speedlimit
speedLimit?.let { limit ->
val signR = (r * 0.13f).coerceAtLeast(22f)
// Centres the sign so that its top sits 0.1r + 4 px below the canvas top.
val signCy = r * 0.1f + signR + 4f
drawCircle(color = Color.White, radius = signR, center = Offset(cx, signCy))
drawCircle(color = HudCyan, radius = signR * 0.92f, center = Offset(cx, signCy), style = Stroke(width = signR * 0.18f))
val limitPaint = Paint().apply {
color = Color.Black.toArgb()
textSize = signR * 0.95f
textAlign = Paint.Align.CENTER
isAntiAlias = true
typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
}
// Uses the same vertical centring as numY.
val limitY = signCy - (limitPaint.descent() + limitPaint.ascent())/2f
drawIntoCanvas { canvas ->
canvas.nativeCanvas.drawText(limit.toString(), cx, limitY, limitPaint)
}
}
}
}
}
