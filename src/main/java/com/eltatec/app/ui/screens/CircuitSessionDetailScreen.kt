/*
 * Shows one saved circuit session: the session, its laps and its GPS polyline are read from the
 * application's circuit session repository on the IO dispatcher, then rendered as a header card, a
 * map and a lap table in one LazyColumn. Screen state lives in remembered variables of
 * CircuitSessionDetailScreen; the toolbar flips showOsm to swap the Canvas trace for an osmdroid
 * MapView, and sets confirmDelete to open a dialog that deletes on IO and then calls onBack. Both
 * map variants colour each segment by the mean speed of its two endpoints relative to the trace
 * maximum, on the same low-to-mid-to-high colour ramp. Lap rows compare every lap against the
 * session's best lap time to colour and sign the delta column.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.ShowChart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.eltatec.app.EltaTecApplication
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.CircuitLap
import com.eltatec.app.data.CircuitSession
import com.eltatec.app.engine.CircuitPolyline
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

// ─────────────────────────────────────────────────────────────────────────────
//  CircuitSessionDetailScreen
//
//  Header : circuit name + date + stat row (best / laps / vmax / duration)
//  Map    : speed-gradient GPS trace, or an OpenStreetMap view when toggled
//  Table  : one row per lap — best lap row highlighted
//
//  Labels from AppSettings (circuit_session_title, circuit_best, …).
// ─────────────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CircuitSessionDetailScreen(sessionId: Long, onBack: () -> Unit) {
    // The context is needed only to reach applicationContext, which is cast to EltaTecApplication
    // to get the repository both for loading and for deleting.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()

    // While this is null the body shows only the placeholder text, so the header, map and table
    // appear together once loading finishes.
    var session by remember { mutableStateOf<CircuitSession?>(null) }
    var laps by remember { mutableStateOf<List<CircuitLap>>(emptyList()) }
    // The map item and the map toggle button are shown only when this holds at least two points,
    // since a trace needs one segment.
    var polyline by remember { mutableStateOf<List<CircuitPolyline.Point>>(emptyList()) }
    var confirmDelete by remember { mutableStateOf(false) }
    var showOsm by remember { mutableStateOf(false) }

    // Keyed on sessionId, so a new id cancels any running load and starts another; all three reads
    // run in one IO block and are assigned back on the composition's thread after withContext
    // returns.
    LaunchedEffect(sessionId) {
        val triple = withContext(Dispatchers.IO) {
            val repo = (ctx.applicationContext as EltaTecApplication).circuitSessionRepository
            Triple(repo.getSession(sessionId), repo.getLaps(sessionId), repo.getPolyline(sessionId))
        }
        session = triple.first
        laps = triple.second
        polyline = triple.third
    }

    // Routes the system back gesture to the same callback as the toolbar arrow.
    BackHandler { onBack() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = session?.circuitName
                            ?: AppSettings.labelOrBlank("circuit_session_title").ifBlank { "Session" },
                        fontSize = 18.sp,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    if (polyline.size >= 2) {
                        // The icon shows the mode a tap switches to: the chart icon while the OSM
                        // map is visible, the map icon while the trace is visible.
                        IconButton(onClick = { showOsm = !showOsm }) {
                            Icon(
                                if (showOsm) Icons.Filled.ShowChart else Icons.Filled.Map,
                                contentDescription = AppSettings.labelOrBlank(
                                    if (showOsm) "circuit_map_show_trace" else "circuit_map_show_osm"
                                ).ifBlank { if (showOsm) "Tracé" else "Carte OSM" },
                            )
                        }
                    }
                    IconButton(onClick = { confirmDelete = true }) {
                        // Only opens the confirmation dialog; the delete itself runs from the
                        // dialog's confirm button.
                        Icon(Icons.Filled.Delete, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(),
            )
        },
    ) { padding ->
        val currentSession = session
        // Placeholder shown until the load assigns a session.
        if (currentSession == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = "…", color = textMuted)
            }
        } else {
            // Only the top of the Scaffold padding is applied; sides and bottom use fixed values.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 12.dp,
                    top = padding.calculateTopPadding() + 8.dp,
                    end = 12.dp,
                    bottom = 24.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item { SessionHeader(currentSession) }
                if (polyline.size >= 2) {
                    if (showOsm) {
                        item { CircuitOsmMapPreview(polyline) }
                    } else {
                        item { CircuitMapPreview(polyline) }
                    }
                }
                item { LapTableHeader() }
                // Laps are keyed by their index, so indices must be unique within a session, as
                // LazyColumn rejects duplicate keys.
                items(laps, key = { it.index }) { lap ->
                    LapRow(lap, currentSession.bestLapMs)
                }
            }
        }
    }

    // Confirm clears the flag first so the dialog closes at once, then deletes off the main thread
    // and navigates back only after the delete returns; the launch uses the screen's remembered
    // scope, so leaving the composition cancels it.
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            val app = ctx.applicationContext as EltaTecApplication
                            app.circuitSessionRepository.deleteSession(sessionId)
                        }
                        onBack()
                    }
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text("Cancel") }
            },
            title = { Text(AppSettings.labelOrBlank("circuit_delete_title").ifBlank { "Delete session?" }) },
            text  = { Text(AppSettings.labelOrBlank("circuit_delete_message").ifBlank { "This cannot be undone." }) },
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun SessionHeader(session: CircuitSession) {
    // Header card: circuit name, weather prefix plus start date, then four stat columns.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1A2330))
            .padding(16.dp),
    ) {
        // Formatted with the default locale and time zone; the formatter is rebuilt on every
        // recomposition of the header.
        val date = SimpleDateFormat("dd/MM/yyyy · HH:mm", Locale.getDefault())
            .format(Date(session.startedAt))
        Text(
            text = session.circuitName,
            color = Color(0xFFFBBF24),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(2.dp))
        // Duration is endedAt minus startedAt clamped at zero, so a session with an end before its
        // start shows zero, and it is shown with the same formatLap used for lap times.
        val durLabel = formatLap((session.endedAt - session.startedAt).coerceAtLeast(0L))
        Text(
            text = buildString {
                // The weather prefix is added only when the emoji is non-blank, and the
                // temperature only when it is non-null; with a temperature of 21 the text reads
                // the emoji, then " 21°  ·  ", then the date.
                session.weatherEmoji?.takeIf { it.isNotBlank() }?.let {
                    append(it); session.weatherTempC?.let { t -> append(' '); append("${t}°") }
                    append("  ·  ")
                }
            } + date,
            color = textMuted,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(12.dp))

        // Stat row : 4 columns
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            HeaderStat(
                label = AppSettings.labelOrBlank("circuit_best").ifBlank { "MEILLEUR" },
                value = formatLap(session.bestLapMs),
                color = Color(0xFFA7F3D0),
            )
            HeaderStat(label = AppSettings.labelOrBlank("circuit_lap_count").ifBlank { "TOURS" },
                value = session.lapCount.toString(), color = textPrimary)
            HeaderStat(label = AppSettings.labelOrBlank("circuit_max").ifBlank { "VMAX" },
                value = "${session.maxSpeedKmh.toInt()} km/h", color = Color(0xFFFCA5A5))
            HeaderStat(label = AppSettings.labelOrBlank("circuit_duration").ifBlank { "DURÉE" },
                value = durLabel, color = textPrimary)
        }
    }
}

@Composable
private fun HeaderStat(label: String, value: String, color: Color) {
    // Value above, smaller muted label below, centred in its column.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(label, color = textMuted, fontSize = 10.sp, letterSpacing = 0.5.sp)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
//  Laps table
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun LapTableHeader() {
    // The weights 0.1, 0.28, 0.22, 0.2 and 0.2 sum to 1 and must match the weights in LapRow so
    // headers sit over their columns.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        TableHeaderCell("N°", 0.1f)
        TableHeaderCell(AppSettings.labelOrBlank("circuit_lap_time").ifBlank { "TEMPS" }, 0.28f)
        TableHeaderCell("Δ", 0.22f)
        TableHeaderCell("MOY", 0.2f)
        TableHeaderCell("MAX", 0.2f)
    }
}

/**
 * Renders one lap; bestMs is the session's best lap time and may be null, in which case no row is
 * highlighted and the delta column shows a dash.
 */
@Composable
internal fun LapRow(lap: CircuitLap, bestMs: Long?) {
    // Best is decided by equal duration, so several laps that tie the best time are all
    // highlighted.
    val isBest = bestMs != null && lap.durationMs == bestMs
    val timeColor = if (isBest) Color(0xFFA7F3D0) else textPrimary
    val delta = if (bestMs != null) lap.durationMs - bestMs else 0L
    // Slower laps get the warm colour, a lap faster than bestMs the green one, and the best lap
    // itself or a missing best stays muted.
    val deltaColor = if (bestMs != null && !isBest) {
        if (delta > 0L) Color(0xFFFCA5A5) else Color(0xFFA7F3D0)
    } else {
        textMuted
    }
    // Signed difference to the best lap, in seconds with one decimal
    var deltaTxt = "—"
    if (bestMs != null && !isBest) {
        val absDelta = abs(delta)
        // Seconds and tenths are cut, not rounded: a delta of 1234 ms gives "+1.2", 1000 ms gives
        // "+1.0", and -450 ms gives "-0.4".
        deltaTxt = (if (delta >= 0L) "+" else "-") +
            String.format("%d.%d", absDelta / 1_000L, absDelta % 1_000L / 100L)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(if (isBest) 0xFF152D24 else 0xFF131B26))
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        // The lap number is bold only on the best row, while the time cell is always bold.
        TableCell("${lap.index}", 0.1f, textPrimary, isBest)
        TableCell(formatLap(lap.durationMs), 0.28f, timeColor, true)
        TableCell(deltaTxt, 0.22f, deltaColor)
        // Average and maximum speeds are truncated to whole km/h.
        TableCell("${lap.avgSpeedKmh.toInt()}", 0.2f, textMuted)
        TableCell("${lap.maxSpeedKmh.toInt()}", 0.2f, textMuted)
    }
}

@Composable
private fun RowScope.TableHeaderCell(text: String, weight: Float) {
    Text(
        text,
        modifier = Modifier.weight(weight),
        color = textMuted,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.6.sp,
        textAlign = TextAlign.End,
    )
}

/**
 * Data cell sharing the header's weight and end alignment so the values line up under their
 * headers.
 */
@Composable
private fun RowScope.TableCell(
    text: String, weight: Float, color: Color, bold: Boolean = false,
) {
    Text(
        text,
        modifier = Modifier.weight(weight),
        color = color,
        fontSize = 14.sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.End,
    )
}

// ─────────────────────────────────────────────────────────────────────────────
//  Map preview
// ─────────────────────────────────────────────────────────────────────────────

/**
 * GPS trace drawn on a Canvas, coloured by speed, with start / finish dots
 * and a speed legend.
 */
@Composable
private fun CircuitMapPreview(points: List<CircuitPolyline.Point>) {
    // A single point or none cannot form a segment, so nothing is drawn.
    if (points.size < 2) return

    // Bounding box of the trace plus the longitude scale at its mid latitude
    val bounds = remember(points) {
        var minLat = Double.POSITIVE_INFINITY
        var maxLat = Double.NEGATIVE_INFINITY
        var minLon = Double.POSITIVE_INFINITY
        var maxLon = Double.NEGATIVE_INFINITY
        for (p in points) {
            if (p.lat < minLat) minLat = p.lat
            if (p.lat > maxLat) maxLat = p.lat
            if (p.lon < minLon) minLon = p.lon
            if (p.lon > maxLon) maxLon = p.lon
        }
        Quad(minLat, maxLat, minLon, maxLon, cos(Math.toRadians((minLat + maxLat) / 2.0)))
    }
    // Floored at 1 km/h so the colour ramp and the legend never divide by zero for a stationary
    // trace.
    val maxSpeed = remember(points) { points.maxOf { it.speedKmh }.coerceAtLeast(1f) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF0F1722))
            .padding(12.dp),
    ) {
        Text(
            AppSettings.labelOrBlank("circuit_map_title").ifBlank { "Tracé GPS" },
            color = Color(0xFFFBBF24),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f),
        ) {
            val w = size.width
            val h = size.height
            // An 8% margin is kept on each side so the round caps and the end dots are not
            // clipped.
            val padX = w * 0.08f
            val padY = h * 0.08f
            val drawW = w - 2f * padX
            val drawH = h - 2f * padY
            // Spans are floored at 1e-6 degrees so a trace at a single spot still yields a finite
            // scale.
            val latSpan = (bounds.maxLat - bounds.minLat).coerceAtLeast(1e-6)
            val lonSpan = (bounds.maxLon - bounds.minLon).coerceAtLeast(1e-6) * bounds.cosLat
            // The smaller ratio lets the whole trace fit both axes: with drawW 300, drawH 180,
            // lonSpan 0.01 and latSpan 0.005, scale is 30000, the trace fills 300 by 150, and
            // offsetY centres it with 15 extra pixels above and below.
            val scale = min(drawW / lonSpan.toFloat(), drawH / latSpan.toFloat())
            val projH = (latSpan * scale).toFloat()
            val offsetX = (drawW - (lonSpan * scale).toFloat()) / 2f + padX
            val offsetY = (drawH - projH) / 2f + padY

            // Same scale on both axes, trace centred in the padded area, north up
            fun project(lat: Double, lon: Double): Offset = Offset(
                ((lon - bounds.minLon) * bounds.cosLat * scale).toFloat() + offsetX,
                projH - ((lat - bounds.minLat) * scale).toFloat() + offsetY,
            )

            // Dashed grid
            val gridColor = Color.White.copy(alpha = 0.06f)
            // Four interior dashed lines per axis split the padded area into fifths.
            for (idx in 1 until 5) {
                val x = drawW * idx / 5f + padX
                drawLine(
                    gridColor, Offset(x, padY), Offset(x, padY + drawH),
                    strokeWidth = 1f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 6f), 0f),
                )
                val y = drawH * idx / 5f + padY
                drawLine(
                    gridColor, Offset(padX, y), Offset(padX + drawW, y),
                    strokeWidth = 1f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 6f), 0f),
                )
            }

            // Only the width of this stroke is read; the segment lines set their own round cap.
            val stroke = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
            // Each consecutive pair is drawn as its own line so it can take the colour of the mean
            // of its two endpoint speeds; later segments are painted over earlier ones where the
            // path crosses itself.
            for (idx in 1 until points.size) {
                val prev = points[idx - 1]
                val cur  = points[idx]
                drawLine(
                    color       = speedGradientColor((cur.speedKmh + prev.speedKmh) / 2f, maxSpeed),
                    start       = project(prev.lat, prev.lon),
                    end         = project(cur.lat, cur.lon),
                    strokeWidth = stroke.width,
                    cap         = StrokeCap.Round,
                )
            }
            // Start / finish dots
            drawCircle(color = Color(0xFF34D399), radius = 5.dp.toPx(),
                center = project(points.first().lat, points.first().lon))
            // Dots are drawn after all segments so they sit on top of the trace.
            drawCircle(color = Color(0xFFFBBF24), radius = 5.dp.toPx(),
                center = project(points.last().lat, points.last().lon))
        }

        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            LegendDot(Color(0xFF34D399))
            Spacer(Modifier.width(4.dp))
            Text(AppSettings.labelOrBlank("circuit_map_start").ifBlank { "Départ" },
                color = textMuted, fontSize = 11.sp)
            Spacer(Modifier.width(12.dp))
            LegendDot(Color(0xFFFBBF24))
            Spacer(Modifier.width(4.dp))
            Text(AppSettings.labelOrBlank("circuit_map_end").ifBlank { "Arrivée" },
                color = textMuted, fontSize = 11.sp)
            Spacer(Modifier.width(12.dp))
            // Shows the raw number of polyline points, including any that lie at the same spot.
            Text("${points.size} pts", color = textMuted, fontSize = 11.sp)
        }

        // Gradient bar legend: 0 km/h → max km/h
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("0", color = textMuted, fontSize = 10.sp)
            Spacer(Modifier.width(6.dp))
            Canvas(
                modifier = Modifier
                    .weight(1f)
                    .height(8.dp),
            ) {
                // The bar is split into 32 slices; dividing by 31 makes the first slice exactly 0
                // km/h and the last exactly maxSpeed, and each line is one pixel wider than its
                // slice to avoid hairline gaps.
                val segW = size.width / 32f
                for (idx in 0 until 32) {
                    val x = idx * segW
                    drawLine(
                        color       = speedGradientColor(idx / 31f * maxSpeed, maxSpeed),
                        start       = Offset(x, 0f),
                        end         = Offset(x, size.height),
                        strokeWidth = segW + 1f,
                    )
                }
            }
            Spacer(Modifier.width(6.dp))
            Text("${maxSpeed.toInt()} km/h", color = textMuted, fontSize = 10.sp)
        }
    }
}

@Composable
private fun LegendDot(color: Color) {
    // Small filled circle used as a legend swatch, sized to the shorter side of its 8 dp box.
    Canvas(
        modifier = Modifier
            .width(8.dp)
            .height(8.dp),
    ) {
        drawCircle(color = color, radius = size.minDimension / 2f)
    }
}

/**
 * Maps speed to a ratio clamped to 0..1; below 0.5 it blends from the low colour toward the mid
 * colour, above it fades green from the mid colour to pure red, so r 0.25 gives (0.6, 0.805, 0.3)
 * and r 0.75 gives (1, 0.39, 0).
 */
private fun speedGradientColor(speed: Float, maxSpeed: Float): Color {
    val r = (speed / maxSpeed.coerceAtLeast(1f)).coerceIn(0f, 1f)
    return if (r < 0.5f) {
        val t = r / 0.5f
        Color(0.20f + 0.80f * t, 0.83f - 0.05f * t, 0.60f * (1f - t))
    } else {
        val t = (r - 0.5f) / 0.5f
        Color(1f, 0.78f * (1f - t), 0f)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
//  MapView — osmdroid variant of the preview
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Circuit map on OpenStreetMap tiles (osmdroid), overlaid with the
 * speed-gradient polyline and start/finish markers.
 */
@Composable
private fun CircuitOsmMapPreview(points: List<CircuitPolyline.Point>) {
    // Same two-point guard as the Canvas variant.
    if (points.size < 2) return
    val ctx = LocalContext.current
    // Osmdroid configuration is loaded before the MapView is constructed; the view is rebuilt only
    // when the points list changes.
    val view = remember(points) {
        initOsmdroid(ctx)
        buildCircuitMapView(ctx, points)
    }
    // Detaches the MapView when this effect leaves composition or the view is replaced.
    DisposableEffect(view) {
        onDispose { view.onDetach() }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF0F1722))
            .padding(12.dp),
    ) {
        Text(
            "${AppSettings.labelOrBlank("circuit_map_title").ifBlank { "Tracé GPS" }} · OSM",
            color = Color(0xFFFBBF24),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        // The factory returns the remembered MapView instead of creating one, so the same view
        // object backs this AndroidView.
        AndroidView(
            factory = { view },
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
        )
    }
}

/**
 * Loads osmdroid's settings from a private preferences file and sets the package name as the user
 * agent that osmdroid sends with tile requests.
 */
private fun initOsmdroid(ctx: android.content.Context) {
    val cfg = Configuration.getInstance()
    cfg.load(ctx, ctx.getSharedPreferences("osmdroid", android.content.Context.MODE_PRIVATE))
    cfg.userAgentValue = ctx.packageName
}

/**
 * Builds a MapView showing the trace as per-segment coloured polylines with start and finish
 * markers, then zooms to the trace once the view has run its layout.
 */
private fun buildCircuitMapView(
    ctx: android.content.Context,
    points: List<CircuitPolyline.Point>,
): MapView {
    return MapView(ctx).apply {
        layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setTileSource(TileSourceFactory.MAPNIK)
        setMultiTouchControls(true)

        // Keep only finite points with valid coordinates
        val cleaned = points.filter {
            it.lat.isFinite() && it.lon.isFinite() &&
                it.lat in -90.0..90.0 && it.lon in -180.0..180.0
        }
        // With fewer than two valid points the map is returned with tiles only and no overlays or
        // zoom.
        if (cleaned.size < 2) return@apply

        // Taken over the cleaned points, so it can differ from the maximum used by the Canvas
        // variant, which reads every point.
        val maxSpeed = cleaned.maxOf { it.speedKmh }.coerceAtLeast(1f)
        // One polyline per segment so each can carry its own speed colour.
        for (idx in 1 until cleaned.size) {
            val seg = Polyline().apply {
                setPoints(listOf(
                    GeoPoint(cleaned[idx - 1].lat, cleaned[idx - 1].lon),
                    GeoPoint(cleaned[idx].lat,     cleaned[idx].lon),
                ))
                // Mirrors speedGradientColor on a 0..255 scale: ratio 0.25 gives t 0.5 and
                // rgb(153, 205, 76), ratio 1 gives rgb(255, 0, 0).
                val ratio = (((cleaned[idx].speedKmh + cleaned[idx - 1].speedKmh) / 2f) /
                        maxSpeed).coerceIn(0f, 1f)
                val (r, g, b) = if (ratio < 0.5f) {
                    val t = ratio / 0.5f
                    Triple(
                        204f * t + 51f,
                        -11f * t + 211f,
                        (1f - t) * 153f,
                    )
                } else {
                    val t = (ratio - 0.5f) / 0.5f
                    Triple(255f, (1f - t) * 200f, 0f)
                }
                // Channels are truncated and clamped to 0..255 before being packed.
                outlinePaint.color = android.graphics.Color.rgb(
                    r.toInt().coerceIn(0, 255),
                    g.toInt().coerceIn(0, 255),
                    b.toInt().coerceIn(0, 255),
                )
                // Stroke width is in raw pixels, not dp, so it looks thinner on denser screens.
                outlinePaint.strokeWidth = 10f
                outlinePaint.strokeCap = android.graphics.Paint.Cap.ROUND
                outlinePaint.strokeJoin = android.graphics.Paint.Join.ROUND
                outlinePaint.isAntiAlias = true
            }
            overlays.add(seg)
        }

        // Start / finish markers
        val start = Marker(this).apply {
            position = GeoPoint(cleaned.first().lat, cleaned.first().lon)
            // Centred anchors put the dot's middle on the coordinate rather than its bottom edge.
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            icon = makeDotDrawable(ctx, android.graphics.Color.rgb(0x4C, 0xAF, 0x50))
            title = "Start"
        }
        overlays.add(start)
        val end = Marker(this).apply {
            position = GeoPoint(cleaned.last().lat, cleaned.last().lon)
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            icon = makeDotDrawable(ctx, android.graphics.Color.rgb(0xF4, 0x43, 0x36))
            title = "Finish"
        }
        overlays.add(end)

        // Zoom to the trace's bounding box from a posted task
        try {
            // Osmdroid's BoundingBox takes north, east, south, west in that order.
            val box = org.osmdroid.util.BoundingBox(
                cleaned.maxOf { it.lat }, cleaned.maxOf { it.lon },
                cleaned.minOf { it.lat }, cleaned.minOf { it.lon },
            )
            // Zooming is posted to the view's queue because fitting a box needs the view's size,
            // which only exists after layout; any error while building the box is logged and the
            // map keeps its default zoom.
            post { zoomToBox(this, box) }
        } catch (e: Throwable) {
            android.util.Log.w("CircuitOsmMap", "zoom-to-fit failed", e)
        }
    }
}

private fun zoomToBox(view: MapView, box: org.osmdroid.util.BoundingBox) {
    try {
        // Animated fit with a 60 pixel border around the box; any exception leaves the current
        // zoom.
        view.zoomToBoundingBox(box, true, 60)
    } catch (_: Throwable) { /* zoom failures are ignored */ }
}

// Small filled circle with a white outline, used as a Marker icon
private fun makeDotDrawable(ctx: android.content.Context, color: Int): android.graphics.drawable.BitmapDrawable {
    // 14 dp converted to pixels, truncated: at density 3 the bitmap is 42 by 42 pixels.
    val size = (14 * ctx.resources.displayMetrics.density).toInt()
    val bmp = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
    val cv  = android.graphics.Canvas(bmp)
    val p   = android.graphics.Paint().apply {
        isAntiAlias = true
        this.color = color
    }
    // Both passes use radius r minus 1; the second is a 2 pixel white stroke centred on that edge,
    // so at r 21 the fill reaches 20 and the outline spans 19 to 21, inside the bitmap.
    val r = size / 2f
    cv.drawCircle(r, r, r - 1f, p)
    p.style = android.graphics.Paint.Style.STROKE
    p.strokeWidth = 2f
    p.color = android.graphics.Color.WHITE
    cv.drawCircle(r, r, r - 1f, p)
    return android.graphics.drawable.BitmapDrawable(ctx.resources, bmp)
}
