/*
 * Draws a dark instrument panel in Jetpack Compose that shows the current speed, an engine-speed
 * arc derived from that speed, a lit speed bar, trip stats, an optional speed-limit sign and a
 * three-column LED "voice" display. KittGauge smooths the incoming speed once and passes the
 * animated value to VoiceModulator and SpeedoBlock. SpeedoBlock turns that speed into RPM through
 * computeRpmKitt, springs it, and hands both values to RpmCurveKitt, SpeedBarKitt and StatusStrip.
 * The voice columns change with the text-to-speech state collected from AlertSoundManager and with
 * the speed. Everything is drawn on Canvas or with Text; the only state kept is the animations and
 * the voice levels.
 */
package com.eltatec.app.ui.components

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.delay

// ─── KITT Palette ──────────────────────────────────────────────────────────
private val KittPanelBg      = Color(0xFF0A0A0A)
private val KittPanelMid     = Color(0xFF1A1A1A)
private val KittLedRed       = Color(0xFFFF1A1A)
private val KittLedRedDim    = Color(0xFF3A0606)
private val KittLedOff       = Color(0xFF1F0303)
private val KittLedAmber     = Color(0xFFFF7A00)
private val KittLedAmberOff  = Color(0xFF3A1A00)
private val KittSegOrange    = Color(0xFFFFA63D)
private val KittSegOrangeBg  = Color(0xFF2A1A05)
private val KittStrokeRed    = Color(0xFFB30000)
private val KittGreenStatus  = Color(0xFF22D34A)
private val KittGreenDim     = Color(0xFF103F1B)
private val KittInkLight     = Color(0xFFE0E0E0)
private val KittInkDim       = Color(0xFF8A8A8A)
/**
 * These three colours set the green, yellow and red bands of the RPM arc in RpmCurveKitt, chosen
 * by each segment's position along the arc.
 */
private val KittArcGreen     = Color(0xFF22E84A)
private val KittArcYellow    = Color(0xFFFFD11A)
private val KittArcRed       = Color(0xFFFF1A1A)

// ─── Gear data ─────────────────────────────────────────────────────────────
private data class KittGear(val gear: Int, val minKmh: Float, val maxKmh: Float)

// ─── Main composable ───────────────────────────────────────────────────────
@Composable
fun KittGauge(
    speedKmh: Float,
    speedLimit: Int?,
    speedColor: Color,
    avgSpeedKmh: Float = 0f,
    tripKm: Float = 0f,
    countryCode: String? = null,
    allowLandscape: Boolean = true,
    modifier: Modifier = Modifier
) {
    // A null country code becomes an empty string, so it compares unequal to "DE" and gets the
    // lower scale.
    val isDE = (countryCode?.uppercase() ?: "") == "DE"
    // This ceiling only clamps the animated speed below; the speed bar and the RPM arc use their
    // own fixed full-scale values.
    val maxSpeed = if (isDE) 320f else 240f

    // The target is clamped before animating, so negative or over-range input never reaches the
    // children. Each new value glides there linearly over 320 ms.
    val speedAnim by animateFloatAsState(
        targetValue   = speedKmh.coerceIn(0f, maxSpeed),
        animationSpec = tween(320, easing = LinearEasing),
        label         = "kitt_speed"
    )
    // Collecting the flow recomposes the gauge whenever speech starts or stops, which restarts the
    // voice animation loop.
    val isTtsSpeaking by AlertSoundManager.ttsSpeakingFlow.collectAsState()

    // BoxWithConstraints gives maxWidth and maxHeight, so the layout can pick landscape or
    // portrait from its own size rather than from the screen.
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(KittPanelBg)
    ) {
        // side-by-side layout only when wider than tall
        val landscape = allowLandscape && maxWidth > maxHeight
        // The scanner strip always sits on top; the two main blocks fill the space below it.
        Column(
            modifier            = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LarsonScanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (landscape) 18.dp else 14.dp)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
            )

            // In landscape the voice panel and speedo sit side by side at 38/62 width; in portrait
            // they stack at roughly 28/72 height.
            if (landscape) {
                Row(
                    modifier              = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    // fillMaxHeight(0.92f) leaves the voice panel slightly shorter than the
                    // speedo, and the centred row alignment keeps it vertically centred.
                    VoiceModulator(isTtsSpeaking, speedAnim, Modifier.fillMaxHeight(0.92f).weight(0.38f))

                    SpeedoBlock(speedAnim, avgSpeedKmh, tripKm, speedLimit, speedColor, Modifier.fillMaxHeight().weight(0.62f))
                }
            } else {
                Column(
                    modifier            = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // In portrait the voice panel is narrowed to 72% width so it stays compact
                    // above the wider speedo.
                    VoiceModulator(isTtsSpeaking, speedAnim, Modifier.fillMaxWidth(0.72f).weight(0.28f))

                    SpeedoBlock(speedAnim, avgSpeedKmh, tripKm, speedLimit, speedColor, Modifier.fillMaxWidth().weight(0.72f))
                }
            }
        }
    }
}

// ─── Larson Scanner (12 LEDs) ──────────────────────────────────────────────
@Composable
private fun LarsonScanner(modifier: Modifier = Modifier) {
    // The infinite transition runs as long as the scanner is composed and needs no external
    // driver.
    val inf = rememberInfiniteTransition(label = "kitt_scan")
    // pos sweeps from 0 to 1 every 2000 ms and then jumps back to 0. The triangle mapping below
    // turns that sawtooth into a back-and-forth sweep.
    val pos by inf.animateFloat(
        initialValue   = 0f,
        targetValue    = 1f,
        animationSpec  = infiniteRepeatable(tween(2000, easing = LinearEasing)),
        label          = "kitt_scan_t"
    )
    // map pos to led index: 0‥11 for 12 LEDs
    val ledPos = ((if (pos < 0.5f) pos * 2f else (1f - pos) * 2f) * 11f).coerceIn(0f, 11f)
    // The first half of the cycle moves the head from LED 0 to 11, and the second half moves it
    // back. For example, pos 0.25 gives 0.5 × 11 = 5.5 and pos 0.75 gives the same 5.5 on the way
    // back.
    Canvas(modifier = modifier) {
        val leds = 12
        // The gap is 1.2% of the width, and the LED width divides what remains evenly. That way 12
        // LEDs and 11 gaps fill the width exactly.
        val gap  = size.width * 0.012f
        val ledW = (size.width - (leds - 1) * gap) / leds
        val h    = size.height
        for (i in 0 until leds) {
            // ledPos is fractional, so the head lies between two LEDs. With ledPos 5.5, LEDs 5 and
            // 6 are both 0.5 away and fall into the 0.55 band rather than the full-brightness one.
            val dist  = abs(i - ledPos)
            // trailing glow fades with distance from the scanner head
            val alpha = when {
                dist < 0.5f -> 1f
                dist < 1.5f -> 0.55f
                dist < 2.5f -> 0.25f
                dist < 3.5f -> 0.1f
                else        -> 0.03f
            }
            // Each LED starts one LED width plus one gap to the right of the previous one,
            // beginning at the left edge.
            val x = (ledW + gap) * i
            drawRoundRect(
                color        = KittLedRed.copy(alpha = alpha),
                topLeft      = Offset(x, 0f),
                size         = Size(ledW, h),
                cornerRadius = CornerRadius(0.3f * h)
            )
        }
    }
}

// ─── RPM-Kurve ─────────────────────────────────────────────────────────────
@Composable
private fun RpmCurveKitt(rpm: Float, speedKmh: Float, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The arc centre is placed near the bottom (92% of the height), so only the upper
            // half-circle is visible above it. The radius is limited by both the width and the
            // height so the arc fits either way.
            val cx     = size.width / 2f
            val cy     = size.height * 0.92f
            val radius = min(size.width * 0.46f, size.height * 0.82f)
            val arcRect = Rect(Offset(cx - radius, cy - radius), Size(radius * 2f, radius * 2f))
            // The stroke is centred on the radius, so half of its 12%-of-radius width lies outside
            // the circle.
            val strokeW = radius * 0.12f

            val maxRpm   = 9000f
            val arcStart = 180f
            val arcSweep = 180f
            val segments = 28
            // This is the number of fully lit segments, truncated. For example, 4500 rpm gives 0.5
            // × 28 = 14 lit; rpm is clamped, so at most 28 are lit.
            val lit = ((rpm / maxRpm).coerceIn(0f, 1f) * segments).toInt()
            for (i in 0 until segments) {
                // Dividing by 27 maps the first segment to 0 and the last to 1. With the 0.42 and
                // 0.75 cut-offs, indices 0–11 are green, 12–20 yellow and 21–27 red.
                val frac = i / 27f
                var segColor = when {
                    frac < 0.42f -> KittArcGreen
                    frac < 0.75f -> KittArcYellow
                    else         -> KittArcRed
                }
                // Unlit segments keep their band colour but are drawn at 18% alpha, so the whole
                // scale stays faintly visible.
                if (i >= lit) segColor = segColor.copy(alpha = 0.18f)
                // 28 segments over the upper half circle, small gap between them
                drawArc(
                    color      = segColor,
                    startAngle = i * 6.4535713f + 180f,
                    sweepAngle = 5.7535715f,
                    useCenter  = false,
                    topLeft    = arcRect.topLeft,
                    size       = arcRect.size,
                    style      = Stroke(width = strokeW, cap = StrokeCap.Butt)
                )
            }

            // The text is drawn with android.graphics.Paint on the native canvas, because
            // Compose's DrawScope has no direct text call here. Sizes are converted from sp with
            // the captured density.
            val tickPaint = Paint().apply {
                color     = KittInkDim.toArgb()
                textSize  = with(density) { 9.sp.toPx() }
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface  = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            }

            // The label's angle uses the same mapping as the arc (0 rpm at 180°, 9000 at 360°,
            // with y pointing down). 0 lands at the left end, 9000 at the right end and 2000 at
            // 220°. The radius is pushed 0.95 stroke widths out so the label clears the band.
            fun tickAt(value: Int, label: String) {
                val rad = Math.toRadians((value / maxRpm * arcSweep + arcStart).toDouble())
                val r   = strokeW * 0.95f + radius
                val x   = cx + (cos(rad) * r).toFloat()
                val y   = cy + (sin(rad) * r).toFloat()
                // drawText positions by baseline. Shifting the baseline down by 30% of the text
                // size roughly centres the glyphs vertically on the computed point.
                drawContext.canvas.nativeCanvas.drawText(label, x, tickPaint.textSize * 0.3f + y, tickPaint)
            }

            tickAt(0, "0")
            tickAt(2000, "2000")
            tickAt(4000, "4000")
            tickAt(9000, "9000")

            // The speed is truncated and zero-padded to three digits, so 7 km/h shows "007".
            // Clamping to 0..999 keeps it at three characters.
            val speedText = String.format("%03d", speedKmh.toInt().coerceIn(0, 999))
            val speedPaint = Paint().apply {
                color     = KittLedRed.toArgb()
                // The digit size follows 40% of the canvas height but never exceeds 36 sp.
                textSize  = min(size.height * 0.4f, with(density) { 36.sp.toPx() })
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface  = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                setShadowLayer(with(density) { 8.dp.toPx() }, 0f, 0f, KittLedRed.copy(alpha = 0.7f).toArgb())
            }
            // Subtracting the average of descent and ascent (ascent is negative) turns the
            // baseline into a visual centre. The digits are therefore centred on a point 18% of
            // the radius above the arc centre.
            val textY = (cy - radius * 0.18f) - (speedPaint.descent() + speedPaint.ascent()) / 2f
            drawContext.canvas.nativeCanvas.drawText(speedText, cx, textY, speedPaint)

            val unitPaint = Paint().apply {
                color     = KittInkDim.toArgb()
                textSize  = with(density) { 8.sp.toPx() }
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface  = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            }
            // The unit label is placed below the digits, offset by 40% of the digit size from
            // their baseline.
            drawContext.canvas.nativeCanvas.drawText("KM/H", cx, speedPaint.textSize * 0.4f + textY, unitPaint)
        }
    }
}

// ─── Speed Bar (32 LEDs) ───────────────────────────────────────────────────
@Composable
private fun SpeedBarKitt(speedKmh: Float, speedColor: Color, modifier: Modifier = Modifier) {
    val density  = LocalDensity.current
    val total    = 32
    // The bar uses its own fixed 220 km/h full scale, independent of the gauge ceiling. For
    // example, 110 km/h gives 0.5 × 32 = 16 lit LEDs; anything from 220 up lights all 32.
    val litCount = ((speedKmh / 220f).coerceIn(0f, 1f) * total).toInt()
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The horizontal padding is taken off both sides first, and the 32 LEDs and 31 gaps
            // share what remains.
            val pad    = with(density) { 6.dp.toPx() }
            val usable = size.width - pad * 2f
            val barH   = size.height * 0.5f
            val top    = size.height * 0.08f
            val gap    = 0.008f * usable
            val ledW   = (usable - (total - 1) * gap) / total
            val corner = with(density) { 1.5.dp.toPx() }

            // main bar LEDs
            for (i in 0 until total) {
                // The LEDs light from the left; index i is on when it is below the truncated lit
                // count.
                val on = i < litCount
                val x  = (ledW + gap) * i + pad
                drawRoundRect(
                    color        = if (on) KittLedRed else KittLedOff,
                    topLeft      = Offset(x, top),
                    size         = Size(ledW, barH),
                    cornerRadius = CornerRadius(corner)
                )
                // Lit LEDs get a translucent white strip over their upper third as a highlight.
                if (on) {
                    drawRoundRect(
                        color        = Color.White.copy(alpha = 0.22f),
                        topLeft      = Offset(0.15f * ledW + x, 1f + top),
                        size         = Size(0.7f * ledW, 0.32f * barH),
                        cornerRadius = CornerRadius(corner)
                    )
                }
            }

            // White is the caller's neutral speed colour, but it would clash with the panel, so it
            // falls back to the LED red. Any other colour, for example a warning colour, is used
            // as given.
            val textColor = if (speedColor == Color.White) KittLedRed else speedColor
            val paint = Paint().apply {
                color     = textColor.toArgb()
                textSize  = min(size.height * 0.32f, with(density) { 22.sp.toPx() })
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
                typeface  = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
                setShadowLayer(with(density) { 6.dp.toPx() }, 0f, 0f, KittLedRed.copy(alpha = 0.6f).toArgb())
            }
            // Text is centred on 82% of the height, below the LED bar that spans 8%–58%.
            val baseY = size.height * 0.82f
            val textY = baseY - (paint.descent() + paint.ascent()) / 2f
            // This readout goes through AppSettings for its number and unit, unlike the fixed
            // "KM/H" under the arc.
            val unit  = AppSettings.speedUnit().uppercase()
            drawContext.canvas.nativeCanvas.drawText("${AppSettings.formatSpeed(speedKmh)}  $unit", size.width / 2f, textY, paint)
        }
    }
}

// ─── Speedo block ──────────────────────────────────────────────────────────
@Composable
private fun SpeedoBlock(
    speedKmh: Float,
    avgSpeedKmh: Float,
    tripKm: Float,
    speedLimit: Int?,
    speedColor: Color,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // speedKmh already arrives animated; the spring then adds a slightly underdamped response, so
    // the needle-like arc can overshoot a little on gear changes.
    val rpmVal by animateFloatAsState(
        targetValue   = computeRpmKitt(speedKmh),
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 110f),
        label         = "kitt_rpm"
    )

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(KittSegOrangeBg)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // scanlines
            for (i in 0 until (size.height / with(density) { 4.dp.toPx() }).toInt() step 2) {
                val y = with(density) { 4.dp.toPx() } * i
                drawRect(
                    color   = Color.Black.copy(alpha = 0.1f),
                    topLeft = Offset(0f, y),
                    size    = Size(size.width, with(density) { 2.dp.toPx() })
                )
            }
            // The corner radius matches the 10 dp clip above, so the outline follows the clipped
            // edge.
            val corner = 10.dp.toPx()
            drawRoundRect(
                color        = KittStrokeRed.copy(alpha = 0.7f),
                size         = size,
                cornerRadius = CornerRadius(corner),
                style        = Stroke(width = with(density) { 1.5.dp.toPx() })
            )
        }
        Column(
            modifier            = Modifier.fillMaxSize().padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three rows share the column height in the ratio 0.55 : 0.28 : 0.17.
            RpmCurveKitt(rpmVal, speedKmh, Modifier.fillMaxWidth().weight(0.55f))
            SpeedBarKitt(speedKmh, speedColor, Modifier.fillMaxWidth().weight(0.28f))
            Box(modifier = Modifier.fillMaxWidth().weight(0.17f), contentAlignment = Alignment.Center) {
                // The order of the checks matters: 110 or more must be tested before 80. For
                // example, 120 km/h reads "TURBO BOOST", 90 reads "PURSUIT", 3 reads "NORMAL
                // CRUISE" and 50 reads "AUTO CRUISE".
                StatusStrip(statusMode = when {
                    speedKmh < 5f  -> "NORMAL CRUISE"
                    speedKmh >= 110f -> "TURBO BOOST"
                    speedKmh >= 80f  -> "PURSUIT"
                    else          -> "AUTO CRUISE"
                })
            }
        }
        // The sign is drawn only when a limit is known. Box aligns it top-start, opposite the
        // stats in the top-end corner.
        if (speedLimit != null) {
            Box(modifier = Modifier.fillMaxSize().padding(8.dp)) {
                Box(modifier = Modifier.size(32.dp), contentAlignment = Alignment.Center) {
                    // speed limit sign: white disc with red ring
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        val r      = size.minDimension / 2f
                        val center = Offset(size.width / 2f, size.height / 2f)
                        drawCircle(color = Color.White, radius = r, center = center)
                        // The ring sits at 92% of the radius with a stroke of 16% of the radius,
                        // so its outer edge reaches the disc edge.
                        drawCircle(
                            color  = Color(0xFFE53935),
                            radius = r * 0.92f,
                            center = center,
                            style  = Stroke(width = r * 0.16f)
                        )
                    }
                    Text(
                        text       = speedLimit.toString(),
                        color      = Color.Black,
                        fontSize   = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = FontFamily.SansSerif
                    )
                }
            }
        }
        // This full-size overlay is the last child, so the AVG/TRIP badges draw on top of the
        // speedo content.
        Box(
            modifier         = Modifier.fillMaxSize().padding(top = 8.dp, end = 12.dp),
            contentAlignment = Alignment.TopEnd
        ) {
            Column(horizontalAlignment = Alignment.End) {
                StatBadge("AVG", avgSpeedKmh.toInt().toString())
                Spacer(Modifier.height(2.dp))
                // The trip distance is shown with one decimal, while the average speed is
                // truncated to a whole number.
                StatBadge("TRIP", String.format("%.1f", tripKm))
            }
        }
    }
}

/**
 * Shows one label-value pair on a single monospace line, with two spaces between them.
 */
@Composable
private fun StatBadge(label: String, value: String) {
    Text("$label  $value", color = KittSegOrange, fontSize = 11.sp, fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace)
}

/**
 * Lists all four modes and highlights only the one whose text equals statusMode exactly. Any other
 * string leaves every entry dim, so the labels here must match those chosen in SpeedoBlock.
 */
@Composable
private fun StatusStrip(statusMode: String) {
    val states = listOf("NORMAL CRUISE","AUTO CRUISE","PURSUIT","TURBO BOOST")
    Row(
        modifier              = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // Each entry is a small dot followed by its label; both turn green when active.
        states.forEach { state ->
            val active = state == statusMode
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(if (active) KittGreenStatus else KittGreenDim)
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = state,
                    color = if (active) KittGreenStatus else KittInkDim,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}

// ─── Voice Modulator ────────────────────────────────────────────────────────
@Composable
private fun VoiceModulator(isTtsSpeaking: Boolean, speedKmh: Float, modifier: Modifier = Modifier) {
    // 3 Spalten × 10 LEDs – animate zufällig / ruhig
    var levels by remember { mutableStateOf(intArrayOf(0, 0, 0)) }
    // The generator is seeded once and kept across recompositions, so each panel gets its own
    // random sequence.
    val rnd = remember { Random(System.nanoTime()) }
    val leds = 10
    // rememberUpdatedState lets the running loop read the latest speed without restarting, because
    // the effect is keyed only on the speaking flag.
    val currentSpeed by rememberUpdatedState(speedKmh)
    // When the speaking flag changes, this coroutine is cancelled and restarted with the new
    // value. It is also cancelled when the panel leaves composition, which ends the endless loop.
    LaunchedEffect(isTtsSpeaking) {
        while (true) {
            if (isTtsSpeaking) {
                // While speaking, the middle column gets 5–9 lit and the outer columns 2–8. The
                // values change every 70 ms for a lively flicker.
                val mid   = (rnd.nextInt(5) + 5).coerceAtMost(leds)
                val left  = (rnd.nextInt(7) + 2).coerceAtMost(leds)
                val right = (rnd.nextInt(7) + 2).coerceAtMost(leds)
                levels = intArrayOf(left, mid, right)
                delay(70)
            } else {
                // When quiet, the base level grows by one per 40 km/h and is capped at 5. For
                // example, 100 km/h gives 2 + 1 = 3, so the middle shows 3–4 and the sides 2–3,
                // changing every 220 ms.
                val b      = ((currentSpeed / 40f).toInt() + 1).coerceIn(1, 5)
                val jitter = rnd.nextInt(2)
                val mid    = (b + jitter).coerceIn(0, leds)
                val left   = (rnd.nextInt(2) + b - 1).coerceIn(0, leds)
                val right  = (rnd.nextInt(2) + b - 1).coerceIn(0, leds)
                levels = intArrayOf(left, mid, right)
                delay(220)
            }
        }
    }
    // The background and border are drawn first, and the bar row is laid on top inside 14/10 dp
    // padding.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val corner = 10.dp.toPx()
            drawRoundRect(color = KittPanelMid, size = size, cornerRadius = CornerRadius(corner))
            drawRoundRect(
                color        = KittStrokeRed.copy(alpha = 0.4f),
                size         = size,
                cornerRadius = CornerRadius(corner),
                style        = Stroke(width = 1.5.dp.toPx())
            )
        }
        Row(
            modifier              = Modifier.fillMaxSize().padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Each column takes an equal third of the row and the full height; levels holds the
            // left, middle and right values in that order.
            VoiceBar(levels[0], leds, Modifier.weight(1f).fillMaxHeight())
            VoiceBar(levels[1], leds, Modifier.weight(1f).fillMaxHeight())
            VoiceBar(levels[2], leds, Modifier.weight(1f).fillMaxHeight())
        }
    }
}

/**
 * Note the parameter roles: leds is the number to light and count is the total number of segments
 * drawn in the column.
 */
@Composable
private fun VoiceBar(leds: Int, count: Int, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // The segment height shares the column with count − 1 gaps, each 4% of the height. The
        // corner radius is limited to a quarter of a segment or 3 dp.
        val gap    = size.height * 0.04f
        val segH   = (size.height - (count - 1) * gap) / count
        val corner = min(0.25f * segH, 3.dp.toPx())
        // LEDs light up symmetrically from the middle of the column
        val center = count / 2f - 0.5f
        val half   = leds / 2f
        for (i in 0 until count) {
            val on = abs(i - center) <= half
            val y  = (segH + gap) * i
            drawRoundRect(
                color        = if (on) KittLedRed else KittLedOff,
                topLeft      = Offset(0f, y),
                size         = Size(size.width, segH),
                cornerRadius = CornerRadius(corner)
            )
            // Lit segments get a small translucent highlight near their left edge.
            if (on) {
                drawRoundRect(
                    color        = Color.White.copy(alpha = 0.18f),
                    topLeft      = Offset(size.width * 0.18f, y + 1f),
                    size         = Size(size.width * 0.3f, segH * 0.5f),
                    cornerRadius = CornerRadius(corner)
                )
            }
        }
    }
}

// ─── RPM Berechnung (Geschwindigkeit → RPM) ────────────────────────────────
private fun computeRpmKitt(speedKmh: Float): Float {
    // The gear ranges overlap, for example 25–35 km/h lies in both gears 1 and 2.
    val gears = listOf(
        KittGear(1, 0f, 35f), KittGear(2, 25f, 65f), KittGear(3, 55f, 105f),
        KittGear(4, 95f, 150f), KittGear(5, 140f, 200f), KittGear(6, 190f, 260f)
    )
    // Anything under 1 km/h, including negative input, returns the 800 rpm idle value.
    if (speedKmh < 1f) return 800f
    // lastOrNull picks the highest gear whose lower bound has been reached. For example, 60 km/h
    // matches gears 1–3, and gear 3 (55–105) is chosen.
    val gear = gears.lastOrNull { speedKmh >= it.minKmh } ?: gears.first()
    // t is the position inside that gear's range. At 60 km/h it is (60 − 55) / 50 = 0.1. Clamping
    // makes speeds above 260 km/h stay at the top of gear 6.
    val t    = ((speedKmh - gear.minKmh) / (gear.maxKmh - gear.minKmh)).coerceIn(0f,1f)
    // The result runs from 800 to 9000 rpm, the same top value as the arc scale. For example, 60
    // km/h gives 800 + 0.1 × 8200 = 1620 rpm.
    return 800f + t * 8200f
}
