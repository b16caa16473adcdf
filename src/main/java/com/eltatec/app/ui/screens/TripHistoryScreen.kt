/*
 * Shows the finished trips, opens one trip's route on a map and asks the AI assistant about it.
 * TripHistoryScreen loads the trips off the main thread and keeps the chosen trip in `open`; while
 * it is set, the list is replaced by TripMapScreen, whose back clears it again. TripMapScreen
 * loads that trip's points, builds one osmdroid MapView per point list and detaches it when it
 * leaves. Its analysis flag shows TripAnalysisDialog over the map. The dialog and the share intent
 * both use the text built by tripSummary and tripFigures, which share the minutes helper.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OfflinePackManager
import com.eltatec.app.data.Trip
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripPoint
import com.eltatec.app.data.TripTagHolder
import com.eltatec.app.data.ai.AiAssistant
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import unnamed.bridgeComposer

// The trip history (the drawer's "history" entry and the OPEN_HISTORY intent), the trip map and the
// AI trip analysis. The map's and the dialog's fixed icons and button contents are the lambdas of
// `ComposableSingletons$TripMapScreenKt` and `ComposableSingletons$TripAnalysisDialogKt`; this file
// is named apart so that the Compose compiler makes no class of those names.

/** Finished trips from [TripDatabase], newest first (date, distance, duration, client); a trip opens its map. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripHistoryScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Starts empty, so the list shows no rows until the database query returns.
    var trips by remember { mutableStateOf(emptyList<Trip>()) }
    // The trip whose map is shown in place of the list; null shows the list.
    var open by remember { mutableStateOf<Trip?>(null) }
    // Keyed on Unit and called before the early return below, so the query runs once and is not
    // repeated when coming back from a map. Trips without an end time, which are still running,
    // are dropped.
    LaunchedEffect(Unit) { trips = withContext(Dispatchers.IO) { TripDatabase.get(context).allTrips().filter { it.endTime != null } } }
    // The early return skips the Scaffold and this screen's BackHandler, so back is handled only
    // by the map screen, which resets `open` to null.
    open?.let {
        TripMapScreen(it) { open = null }
        return
    }
    BackHandler { onBack() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(AppSettings.label("history_title")) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, AppSettings.label("cd_back")) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bgDark, titleContentColor = textPrimary, navigationIconContentColor = textPrimary),
            )
        },
        containerColor = bgDark,
    ) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            // Keying rows by trip id keeps each row tied to its trip when the list is replaced by
            // the loaded one.
            items(trips, key = { it.id }) { trip ->
                // The trip's tag (trip tags, AI settings) follows its summary.
                Text(tripSummary(trip) + TripTagHolder.tagFor(context, trip.id)?.let { " · #$it" }.orEmpty(), color = textPrimary,
                    modifier = Modifier.fillMaxWidth().clickable { open = trip }.padding(16.dp))
                // A divider follows every row, the last one included.
                HorizontalDivider(color = textMuted.copy(alpha = 0.3f))
            }
        }
    }
}

/** One trip's points on an osmdroid map; back, the AI analysis (when the assistant may analyse trips) and share. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TripMapScreen(trip: Trip, onBack: () -> Unit) {
    val context = LocalContext.current
    val fixed = `ComposableSingletons$TripMapScreenKt`.INSTANCE
    // Keyed on the trip id, so another trip starts again from null; while null the Scaffold body
    // shows no map.
    var points by remember(trip.id) { mutableStateOf<List<TripPoint>?>(null) }
    var analysing by remember { mutableStateOf(false) }
    // The AI button is offered only when the assistant, its trip-analysis feature and at least one
    // stored key are all present; this is read again on each recomposition.
    val aiOn = AppSettings.aiAssistantEnabled && AppSettings.aiFeatureTripAnalysis && AiKeyStore.hasAnyKey(context)
    // Point loading runs on the IO dispatcher and is restarted only when the trip id changes.
    LaunchedEffect(trip.id) { points = withContext(Dispatchers.IO) { TripDatabase.get(context).getPoints(trip.id) } }
    BackHandler { onBack() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tripSummary(trip), fontSize = 14.sp, maxLines = 2) },
                navigationIcon = { IconButton(onClick = onBack) { fixed.`getLambda$_272740428$app`().invoke(bridgeComposer(), 0) } },
                actions = {
                    if (aiOn) IconButton(onClick = { analysing = true }) { Icon(Icons.Filled.AutoAwesome, AppSettings.label("trip_analyze_ai_btn")) }
                    IconButton(onClick = { shareTrip(context, trip) }) { fixed.`getLambda$789762073$app`().invoke(bridgeComposer(), 0) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = bgDark, titleContentColor = textPrimary,
                    navigationIconContentColor = textPrimary, actionIconContentColor = textPrimary),
            )
        },
        containerColor = bgDark,
    ) { pad ->
        points?.let { pts ->
            val map = remember(pts) { tripMapView(context, pts) }
            // When the view leaves composition, or a new point list builds a new view, the old
            // MapView is detached.
            DisposableEffect(map) { onDispose { map.onDetach() } }
            // The factory returns the already remembered view rather than creating one, so
            // recomposition does not rebuild the map.
            AndroidView(factory = { map }, modifier = Modifier.fillMaxSize().padding(pad))
        }
    }
    // Placed after the Scaffold, so the dialog is drawn over the map; dismissing it clears the
    // flag and removes it.
    if (analysing) TripAnalysisDialog(trip) { analysing = false }
}

/** The trip's figures; "ask the AI" sends them through [AiAssistant] (trip analysis) and shows the answer. */
@Composable
fun TripAnalysisDialog(trip: Trip, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val fixed = `ComposableSingletons$TripAnalysisDialogKt`.INSTANCE
    // The scope belongs to the dialog's composition, so leaving it cancels a request still in
    // flight.
    val scope = rememberCoroutineScope()
    var answer by remember { mutableStateOf<String?>(null) }
    // While a request is pending, the confirm button is disabled, so only one request runs at a
    // time.
    var pending by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row {
                Text(tripSummary(trip), Modifier.weight(1f), fontSize = 16.sp)
                IconButton(onClick = onDismiss) { fixed.`getLambda$_978643460$app`().invoke(bridgeComposer(), 0) }
            }
        },
        text = {
            Column {
                // The same sentence that is sent to the assistant, so the user sees the figures
                // being analysed.
                Text(tripFigures(trip))
                // The progress bar is shown only while `pending` is true, between the tap and the
                // reply.
                if (pending) LinearProgressIndicator(Modifier.fillMaxWidth().padding(top = 12.dp), color = accent)
                answer?.let { Text(it, color = accent, modifier = Modifier.padding(top = 12.dp)) }
            }
        },
        confirmButton = {
            TextButton(enabled = !pending, onClick = {
                pending = true
                scope.launch {
                    // A null reply (assistant off, no key or network, quota) leaves a dash.
                    answer = AiAssistant.ask(context, AiAssistant.MODE_TRIP_ANALYSIS, tripFigures(trip))?.text ?: "—"
                    // Cleared only after the reply or the dash has been stored, which enables the
                    // button again for another request.
                    pending = false
                }
            }) { fixed.`getLambda$156032567$app`().invoke(this, bridgeComposer(), 0) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { fixed.`getLambda$_1157814619$app`().invoke(this, bridgeComposer(), 0) } },
    )
}

/**
 * Whole minutes, truncated: a trip from 0 to 1,500,000 ms gives 25, and 89,999 ms gives 1. A null
 * end time gives 0.
 */
private fun minutes(trip: Trip): Long = ((trip.endTime ?: trip.startTime) - trip.startTime) / 60_000L

/** The history row: date, distance, duration and, for a business trip, the client. */
internal fun tripSummary(trip: Trip): String {
    // Short date and time in the device's locale, taken from the trip's start.
    val date = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(trip.startTime))
    // The client is added only for a business trip with a non-blank name; otherwise nothing is
    // appended.
    val client = trip.clientName?.takeIf { trip.isBusiness && it.isNotBlank() }?.let { " · $it" }.orEmpty()
    // Uses the default locale, so a distance of 12.34 shows as "12.3 km" or "12,3 km", followed
    // for example by " · 25 min · Name".
    return String.format(Locale.getDefault(), "%s · %.1f km · %d min%s", date, trip.distanceKm, minutes(trip), client)
}

/** The trip's figures in one sentence: what the AI analyses and the share sends. */
internal fun tripFigures(trip: Trip): String = String.format(
    Locale.FRANCE, "Trajet de %.1f km en %d min, vitesse moyenne %.0f km/h, maximale %.0f km/h, %.1f km à péage%s.",
    trip.distanceKm, minutes(trip), trip.avgSpeedKmh, trip.maxSpeedKmh, trip.tollDistanceKm,
    trip.clientName?.takeIf { trip.isBusiness && it.isNotBlank() }?.let { ", client $it" }.orEmpty(),
)

/** Hands the trip's summary, figures and route to the apps that can send text. */
private fun shareTrip(context: Context, trip: Trip) {
    // Plain text, so any app that accepts text is offered.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, tripSummary(trip))
        .putExtra(Intent.EXTRA_TEXT, tripFigures(trip) + "\n${trip.startAddress ?: "?"} → ${trip.endAddress ?: "?"}")
    // The chooser is always shown, with its title taken from the settings labels.
    context.startActivity(Intent.createChooser(send, AppSettings.label("trip_share_cd")))
}

/** The trip's points as one line on the map tiles of [OfflinePackManager.tileUrl], framed once the view is laid out. */
private fun tripMapView(context: Context, points: List<TripPoint>): MapView {
    // Sets osmdroid's user agent, which is sent with tile requests, to the package name before the
    // view is created; this is done on every call.
    Configuration.getInstance().userAgentValue = context.packageName
    val geo = points.map { GeoPoint(it.lat, it.lon) }
    return MapView(context).apply {
        // Zoom levels 0–19 with 256-pixel PNG tiles. The base URL gets a trailing slash before
        // tile paths are appended, and it reuses the MAPNIK source name.
        setTileSource(XYTileSource(TileSourceFactory.MAPNIK.name(), 0, 19, 256, ".png", arrayOf("${OfflinePackManager.tileUrl}/")))
        setMultiTouchControls(true)
        overlays.add(Polyline(this).apply {
            setPoints(geo)
            outlinePaint.color = accent.toArgb()
            outlinePaint.strokeWidth = 10f
        })
        // Zoom 15 centred on the first point is what a single-point trip keeps; an empty list
        // leaves the default centre.
        controller.setZoom(15.0)
        geo.firstOrNull()?.let { controller.setCenter(it) }
        // Framing needs the view's size, so it waits for the first layout and then fits every
        // point with a 48-pixel border and no animation. With fewer than two points the box would
        // be degenerate, so this step is skipped.
        if (geo.size >= 2) addOnFirstLayoutListener { _, _, _, _, _ -> zoomToBoundingBox(BoundingBox.fromGeoPoints(geo), false, 48) }
    }
}
