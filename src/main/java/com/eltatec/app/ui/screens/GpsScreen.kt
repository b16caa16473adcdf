/*
 * Draws the main driving screen and decides which full-screen view or dialog replaces it or sits
 * on top of it. GpsScreen collects the engine's render state and many AppSettings flows, then
 * starts effects keyed on them: session max speed, ETA smoothing and route snapshot, demo toll
 * gantry, sport-mode hints, community proximity and driving mode. A circuit session, trip history,
 * nearby list or drawer panel ends the function early. Otherwise the drawer wraps a Box holding
 * the gauge (Dashboard) and its overlays, and the modal dialogs are composed after it. The trip
 * helpers at the end of the file translate button taps into recorder and business-flag changes.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.R
import com.eltatec.app.stopConversation
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.DrivingModeManager
import com.eltatec.app.data.EtaSmoother
import com.eltatec.app.data.FuelDealHolder
import com.eltatec.app.data.OsrmRouter
import com.eltatec.app.data.ParkingAdvisorHolder
import com.eltatec.app.data.SportStatsAccumulator
import com.eltatec.app.data.SportStatsHolder
import com.eltatec.app.data.UpcomingEvents
import com.eltatec.app.data.community.CommunityCategoriesKt
import com.eltatec.app.data.community.CommunityCategoryItem
import com.eltatec.app.data.community.CommunityProximityEngine
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.engine.LapDetector
import com.eltatec.app.engine.RoadAlertState
import com.eltatec.app.ui.components.AiAutoTriggers
import com.eltatec.app.ui.components.AiQuickButton
import com.eltatec.app.ui.components.BarSlot
import com.eltatec.app.ui.components.CamaroIrocGaugeKt
import com.eltatec.app.ui.components.ChatActiveChipKt
import com.eltatec.app.ui.community.FuelDealModalKt
import com.eltatec.app.ui.community.ParkingAdvisorModalKt
import com.eltatec.app.ui.components.DeloreanGaugeKt
import com.eltatec.app.ui.components.NavigationGaugeKt
import com.eltatec.app.ui.components.HourlyJokesTrigger
import com.eltatec.app.ui.components.KittGauge
import com.eltatec.app.ui.components.MediaControls
import com.eltatec.app.ui.components.MountainProfileGauge
import com.eltatec.app.ui.components.SciFiHudGauge
import com.eltatec.app.ui.components.SosButton
import com.eltatec.app.ui.components.SosDialog
import com.eltatec.app.ui.components.SportLockOverlay
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.errRed
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActionCallback
import unnamed.ModifierCompanion
import unnamed.bridgeComposer

/**
 * The drawable of a maneuver for the arrows that the vector icons do not draw: roundabouts (with
 * their exit badge on the gauge), the U-turn and the arrival. 0 means no drawable, and the caller
 * draws its vector arrow.
 */
fun maneuverDrawable(type: String, modifier: String): Int = when {
    "roundabout" in type || "rotary" in type -> R.drawable.ic_maneuver_roundabout
    // Order matters. The roundabout test comes first, so a roundabout step with a "uturn" modifier
    // still gets the roundabout drawable, and "arrive" is checked before the modifier.
    type == "arrive" -> R.drawable.ic_maneuver_arrive
    modifier == "uturn" -> R.drawable.ic_maneuver_uturn
    else -> 0
}

/** A snackbar with an action, as the sport-mode hint shows it. */
class SnackbarMessage(
    override val message: String,
    override val actionLabel: String?,
) : SnackbarVisuals {
    /**
     * With no dismiss icon and the Long duration, the hint stays until its action is tapped or the
     * long timeout ends.
     */
    override val withDismissAction: Boolean get() = false
    override val duration: SnackbarDuration get() = SnackbarDuration.Long
}

/**
 * When called with GpsScreen's demoGantryVisible, this flag makes showGantry true, which slides
 * the gantry in and lets the toll panel show DEMO_GANTRY_M when no real toll distance exists.
 */
internal fun setDemoGantryVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** The screens and dialogs the drawer opens. */
private enum class Panel { NAV_TO, LEADERBOARD, CIRCUIT_PICK, CIRCUIT_HISTORY, STATS, SETTINGS, ACHIEVEMENTS, INFO, PHOTO }

/** Toll gantry distance shown by the demo's blinking gantry. */
private const val DEMO_GANTRY_M = 500

/**
 * The dashboard: the engine's render state (speed, limit, road alert, toll panel) on the gauge the
 * settings select, the drawer of the other screens, the trip button, the business tie row, the
 * community "still there?" question, the forecast bar, the community report button and its picker, and the AI quick button.
 *
 * Its fixed drawer icons and titles are the lambdas of `ComposableSingletons$GpsScreenKt`; every
 * composable lambda of this file captures something, so the Compose compiler makes no class of that
 * name. [showHistory] and [showNearby] are the open states of the trip history and nearby views
 * (the drawer and MainActivity's intents set them).
 */
@Composable
fun GpsScreen(
    engine: EltaTecManager,
    driverAid: DriverAidSetup?,
    lapDetector: LapDetector,
    showHistory: MutableState<Boolean>,
    showNearby: MutableState<Boolean>,
    demoRunning: Boolean,
    onStopDemo: () -> Unit,
) {
    val context = LocalContext.current
    val fixed = `ComposableSingletons$GpsScreenKt`.INSTANCE
    val state by engine.renderState.collectAsState()
    val vehicle by AppSettings.vehicleTypeFlow.collectAsState()
    val businessMode by AppSettings.businessModeEnabledFlow.collectAsState()
    val businessActive by AppSettings.businessTripActiveFlow.collectAsState()
    val navigating by AppSettings.hasActiveDestinationFlow.collectAsState()
    val sport by SportStatsHolder.stats.collectAsState()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    // A null panel means the dashboard. The full-screen panels return early below, while
    // CIRCUIT_PICK and NAV_TO compose a dialog and let the dashboard draw under it.
    var panel by remember { mutableStateOf<Panel?>(null) }
    var circuitSessionId by remember { mutableStateOf<Long?>(null) }
    // Passed as state to updateMaxSession, which the speed-keyed effect below calls on each speed
    // change.
    val maxSession = remember { mutableStateOf(0f) }
    val demoGantryVisible = remember { mutableStateOf(false) }
    val gantrySlideAnim = remember { Animatable(0f) }
    val pendingBusinessTripId = remember { mutableStateOf<Long?>(null) }
    val showClientDialog = remember { mutableStateOf(false) }
    var showBusinessActivate by remember { mutableStateOf(false) }
    // Holds the triggeredAtMs of the last rest alert the driver dismissed. A later alert with a
    // new timestamp differs from it and shows the modal again.
    var restDismissedAt by remember { mutableStateOf(0L) }
    var showSos by remember { mutableStateOf(false) }
    // Cleared by the riding effect below as soon as the rider stops, so the lock overlay comes
    // back on the next ride.
    var sportUnlocked by remember { mutableStateOf(false) }
    val drivingModeOn by AppSettings.drivingModeEnabledFlow.collectAsState()
    val drivingModeAuto by AppSettings.drivingModeAutoFlow.collectAsState()
    // Remembered, so one proximity engine lives as long as this screen. The position effect keyed
    // on it feeds it fixes, and its pending flow drives the approach question.
    val proximity = remember { CommunityProximityEngine(CommunityRepository.get(context)) }
    val approach by proximity.pending.collectAsState()
    val communityOn by AppSettings.communityEnabledFlow.collectAsState()
    val showAverageSpeed by AppSettings.showAverageSpeedFlow.collectAsState()
    val showWeather by AppSettings.showWeatherFlow.collectAsState()
    val showToll by AppSettings.showTollFlow.collectAsState()
    val predictionBar by AppSettings.predictionBarEnabledFlow.collectAsState()
    val upcoming by UpcomingEvents.events.collectAsState()
    var showReport by remember { mutableStateOf(false) }
    val rec = driverAid?.tripRecorder
    val db = driverAid?.tripDb
    // The recorder publishes no "recording" flow: its trip id is read back each second.
    val tripActive by produceState(false, rec) {
        while (true) {
            // Keyed on rec, so a new recorder restarts this loop. With no driver aid, rec is null
            // and the value stays false.
            value = rec?.currentTripIdSnapshot() != null
            delay(1_000L)
        }
    }
    // Clearing panel returns to the dashboard on the next composition.
    val close = { panel = null }
    // On foot or by bike, the screen locks while moving; a stop locks it again for the next ride.
    val riding = (vehicle == AppSettings.VehicleType.BICYCLE || vehicle == AppSettings.VehicleType.PEDESTRIAN) &&
        state.speedKmh >= SportStatsAccumulator.MOVING_KMH
    // Driving mode is on when the setting forces it, or when auto mode is set and a trip is
    // recording. For example, auto on with no trip gives false, and the moment the recorder
    // reports a trip id it gives true.
    val drivingMode = drivingModeOn || (drivingModeAuto && tripActive)

    LaunchedEffect(state.speedKmh) { updateMaxSession(state.speedKmh, maxSession) }
    val etaSmoother = remember { EtaSmoother() }
    // Runs on first composition and again each time a destination is set or cleared, handing the
    // same remembered smoother to resetEtaSmoother.
    LaunchedEffect(navigating) { resetEtaSmoother(etaSmoother) }
    // The smoother is remembered, so this key never changes. feedRouteSnapshot's collect on the
    // active step therefore runs for as long as the screen is composed, and is cancelled when the
    // screen leaves composition.
    LaunchedEffect(etaSmoother) { feedRouteSnapshot(engine, etaSmoother) }
    LaunchedEffect(demoRunning) { demoGantryBlinkLoop(demoRunning, demoGantryVisible) }
    // The gantry slides in for a real toll ahead or for the demo's blink, and slides out when
    // neither holds. The effect on the next line restarts the animation on each change.
    val showGantry = state.tollAheadDistanceM != null || demoGantryVisible.value
    LaunchedEffect(showGantry) { animateGantrySlide(gantrySlideAnim, showGantry) }
    // A hint's action opens the settings panel.
    LaunchedEffect(snackbar) { collectSportModeHints(snackbar) { panel = Panel.SETTINGS } }
    // Only position changes reach the proximity engine: distinctUntilChanged skips render updates
    // where latitude and longitude stay the same. Fixes at exactly 0/0 and fixes while the
    // community setting is off are ignored. runCatching keeps a failing onFix from ending the
    // collection.
    LaunchedEffect(proximity) {
        engine.renderState.map { it.latitude to it.longitude }.distinctUntilChanged().collect { (lat, lon) ->
            if (AppSettings.communityEnabled && (lat != 0.0 || lon != 0.0)) runCatching { proximity.onFix(lat, lon) }
        }
    }
    // Runs on each change of riding, so only a stop re-arms the lock.
    LaunchedEffect(riding) { if (!riding) sportUnlocked = false }
    // Keyed on drivingMode. A change to true activates driving mode, and the DrivingModeDisposable
    // returned here is disposed when the key changes again or the screen leaves composition.
    DisposableEffect(drivingMode) {
        if (drivingMode) DrivingModeManager.activate(context)
        DrivingModeDisposable(context)
    }
    HourlyJokesTrigger(state)
    AiAutoTriggers(state)
    AiAdvisorDialogs()

    // The drawer's screens. Those that other issues write join here when they land: INFO.
    circuitSessionId?.let { id ->
        CircuitSessionDetailScreen(id) { circuitSessionId = null }
        // Returning here skips the drawer, the dashboard and every dialog below. The checks run in
        // a fixed precedence: circuit session detail, then trip history, then nearby places, then
        // the drawer panels.
        return
    }
    if (showHistory.value) {
        TripHistoryScreen(onBack = { showHistory.value = false })
        return
    }
    if (showNearby.value) {
        // While the nearby list is open, the system back gesture closes it instead of leaving the
        // screen.
        BackHandler { showNearby.value = false }
        NearbyPoiScreenKt.NearbyPoiScreen(state.nearby, ActionCallback { showNearby.value = false }, bridgeComposer(), 0)
        return
    }
    // Only the first six branches end composition. CIRCUIT_PICK and NAV_TO fall through, so their
    // dialog shows above the dashboard. The achievements screen needs driverAid for its
    // achievement manager.
    when (panel) {
        Panel.LEADERBOARD -> { LeaderboardScreen(onBack = close); return }
        Panel.ACHIEVEMENTS -> driverAid?.let { AchievementScreen(it.achievementManager, onBack = close); return }
        Panel.SETTINGS -> { SettingsScreen(driverAid, onBack = close); return }
        Panel.STATS -> { EnergyStatsScreen(onBack = close); return }
        Panel.PHOTO -> { PhotoAdvisorScreen(onBack = close); return }
        Panel.CIRCUIT_HISTORY -> { CircuitHistoryScreen(onBack = close, onOpenSession = { circuitSessionId = it }); return }
        Panel.CIRCUIT_PICK -> CircuitStartPrompt(engine, lapDetector, onDismiss = close)
        Panel.NAV_TO -> DestinationFlowDialog(onDismiss = close)
        else -> {}
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            GpsDrawer(fixed, drawerState, businessMode, onOpen = { panel = it }, onNearby = { showNearby.value = true },
                onHistory = { showHistory.value = true }, onBusiness = { showBusinessActivate = true })
        },
    ) {
        Box(Modifier.fillMaxSize().background(bgDark)) {
            // The average speed shown is 0 when the setting is off or no sport stats exist yet.
            Dashboard(state, vehicle, if (showAverageSpeed) sport?.avgSpeedKmh ?: 0f else 0f, engine, lapDetector)
            IconButton(onClick = { scope.launch { openDrawer(drawerState) } }, modifier = Modifier.align(Alignment.TopStart)) {
                fixed.`getLambda$_1683938862$app`().invoke(bridgeComposer(), 0)
            }
            // The speed-limit sign appears only when the engine knows a limit and the speed-limit
            // setting is on.
            state.speedLimitKmh?.takeIf { AppSettings.speedLimitEnabled }?.let { limit ->
                Box(Modifier.align(Alignment.TopEnd).padding(12.dp).size(72.dp)) {
                    SpeedLimitSignKt.SpeedLimitSign(limit, false, state.rainLimit, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 0)
                }
            }
            // A real toll distance wins over the demo's fixed 500 m. The panel gets 96f times the
            // slide animation's value, for example 48f halfway through.
            if (showToll) (state.tollAheadDistanceM ?: DEMO_GANTRY_M.takeIf { demoGantryVisible.value })?.let { distance ->
                TollPanelKt.TollPanel_FJfuzF0(unnamed.BoxScope(this), distance, false, state.isTollRoad,
                    96f * gantrySlideAnim.value, bridgeComposer(), 0, 0)
            }
            // The temperature is appended only when known, so the text is the emoji followed by "
            // 21°", or the emoji alone.
            if (showWeather) state.weatherEmoji?.let { emoji ->
                Text(emoji + (state.weatherTempC?.let { " $it°" } ?: ""), color = textPrimary, fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.TopStart).padding(start = 56.dp, top = 12.dp))
            }
            if (businessMode) {
                TieActionRowKt.TieActionRow_YlGCr2M(unnamed.BoxScope(this), businessActive, tripActive, 56f, 72f, false,
                    ActionCallback { scope.launch { toggleTripBusiness(driverAid, businessActive) } },
                    ActionCallback { scope.launch { tripAction(driverAid, tripActive, businessActive, pendingBusinessTripId, showClientDialog) } },
                    bridgeComposer(), 0)
            }
            // Rest alerts are kept out of the banner because the modal at the end of this function
            // shows them.
            state.roadAlert?.takeIf { it.kind != RoadAlertState.Kind.REST_ALERT }?.let { alert ->
                AlertBanner(alert, Modifier.align(Alignment.Center).padding(top = 260.dp))
            }
            // Another device's report ahead, the one asked about, joins the events the bar is given.
            val reportAhead = approach?.let {
                // The pending approach becomes a WARN community-hazard event at its distance,
                // named the same way as in the approach question.
                UpcomingEvents.UpcomingEvent(it.distanceM, UpcomingEvents.Kind.COMMUNITY_HAZARD, UpcomingEvents.Severity.WARN, reportLabel(it.type))
            }
            // The extra event is added and the whole list sorted by distance before PredictionBar
            // groups runs of one kind. This keeps the community report in its place among the
            // other events.
            if (predictionBar) PredictionBar((upcoming + listOfNotNull(reportAhead)).sortedBy { it.distanceM },
                Modifier.align(Alignment.BottomCenter).padding(bottom = 80.dp))
            approach?.let { question ->
                ApproachQuestion(question, Modifier.align(Alignment.BottomCenter).padding(bottom = 88.dp)) { yes ->
                    scope.launch {
                        val repo = CommunityRepository.get(context)
                        // runCatching means a failed vote still reaches dismiss(), so the question
                        // goes away either way.
                        runCatching { if (yes) voteApproachYes(repo, question) else voteApproachNo(repo, question) }
                        proximity.dismiss()
                    }
                }
            }
            if (communityOn) {
                val pick = AppSettings.label("comm_pick_subitem")
                IconButton(onClick = { showReport = true }, modifier = Modifier.align(Alignment.CenterEnd)) {
                    Icon(Icons.Filled.ReportProblem, pick, tint = accent)
                }
            }
            AiQuickButton(state, vehicle, Modifier.align(Alignment.BottomStart).padding(16.dp))
            Box(Modifier.align(Alignment.TopCenter).padding(top = 48.dp)) {
                // The chip's first callback does nothing. The second ends the running
                // conversation.
                ChatActiveChipKt.ChatActiveChip(ModifierCompanion.INSTANCE, ActionCallback {}, ActionCallback { stopConversation() }, bridgeComposer(), 0, 0)
            }
            // tripFabMode picks the mode when the screen composes, and the click hands that same
            // mode back.
            TripButton(tripFabMode(navigating, tripActive, businessActive), Modifier.align(Alignment.BottomEnd).padding(16.dp)) { mode ->
                scope.launch {
                    when (mode) {
                        TripFabMode.IDLE -> rec?.let { forceStartRecorder(it) }
                        TripFabMode.FREE_TRIP -> rec?.let { endTripRecording(it) }
                        TripFabMode.PRO_TRIP -> businessTripStart(rec, db, pendingBusinessTripId, showClientDialog)
                        // Ends any recording first, then clears the destination, which makes
                        // navigating false and the button idle again.
                        TripFabMode.NAVIGATE -> { endTripIfRecording(rec); AppSettings.clearActiveDestination() }
                    }
                }
            }
            if (demoRunning) {
                // Tapping the demo banner stops the demo.
                Box(Modifier.align(Alignment.TopCenter).padding(top = 8.dp).background(cardDark, RoundedCornerShape(16.dp)).clickable(onClick = onStopDemo)) {
                    fixed.`getLambda$1869042544$app`().invoke(bridgeComposer(), 0)
                }
            }
            if (AppSettings.mediaPlayerEnabled) MediaControls(Modifier.align(Alignment.TopCenter).padding(top = 8.dp))
            if (AppSettings.sosButtonEnabled) SosButton(Modifier.align(Alignment.TopEnd).padding(top = 96.dp, end = 12.dp)) { showSos = true }
            SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
            // The lock covers the screen only while riding with the lock setting on and before the
            // rider unlocks it.
            if (riding && AppSettings.sportLockButtonEnabled && !sportUnlocked) SportLockOverlay(0f, 0.0) { sportUnlocked = true }
        }
    }

    // For example, if the driver dismissed an alert triggered at 1000 and the engine still reports
    // that alert, the modal stays hidden. An alert triggered at 2000 shows it again. Dismissing
    // stores the current alert's timestamp, or 0 when there is none.
    if (state.roadAlert?.kind == RoadAlertState.Kind.REST_ALERT && state.roadAlert?.triggeredAtMs != restDismissedAt) {
        val at = state.roadAlert?.triggeredAtMs ?: 0L
        RestAlertModalKt.RestAlertModal(ActionCallback { restDismissedAt = at }, bridgeComposer(), 0)
    }
    if (showSos) SosDialog(state) { showSos = false }
    if (showReport) {
        ReportPicker(onDismiss = { showReport = false }) { item ->
            showReport = false
            // A position of exactly 0/0 means no fix yet: nothing is reported.
            if (state.latitude != 0.0 || state.longitude != 0.0) scope.launch {
                // The position is read from the render state at the moment of the pick.
                when (item) {
                    is CommunityCategoryItem.Report -> submitCommunityReport(context, item, state.latitude, state.longitude)
                    is CommunityCategoryItem.Poi -> submitCommunityPoiState(context, item, state.latitude, state.longitude)
                }
            }
        }
    }
    // Confirming is the only way this file turns business mode on, because the drawer's switch
    // sends its turn-on request here.
    if (showBusinessActivate) {
        AlertDialog(
            onDismissRequest = { showBusinessActivate = false },
            title = { fixed.`getLambda$884492588$app`().invoke(bridgeComposer(), 0) },
            text = { fixed.`getLambda$_9115321$app`().invoke(bridgeComposer(), 0) },
            confirmButton = {
                TextButton(onClick = { AppSettings.businessModeEnabled = true; showBusinessActivate = false }) {
                    fixed.`getLambda$_1114907399$app`().invoke(this, bridgeComposer(), 0)
                }
            },
            dismissButton = {
                TextButton(onClick = { showBusinessActivate = false }) { fixed.`getLambda$_1421254153$app`().invoke(this, bridgeComposer(), 0) }
            },
        )
    }
    // The client name is recorded in settings untrimmed, while the trimmed name goes with
    // pendingBusinessTripId to applyTripBusinessName.
    if (showClientDialog.value) {
        ClientDialog(onDismiss = { showClientDialog.value = false }) { name ->
            showClientDialog.value = false
            // A business trip that is ending, together with the trip id that businessTripStart
            // left in pendingBusinessTripId, gets its client here.
            AppSettings.recordClient(name)
            scope.launch { applyTripBusinessName(rec, name.trim(), pendingBusinessTripId.value, db) }
        }
    }
}

/**
 * The AI advisors' proposals while they stand: a cheaper fuel station (navigate there, or dismiss and
 * snooze the proposals) and where to park near the destination.
 */
@Composable
private fun AiAdvisorDialogs() {
    // The deal is marked as navigated before navigation to the station starts. Dismissing snoozes
    // further proposals instead of only hiding this one.
    FuelDealHolder.getCurrent().collectAsState().value?.let { deal ->
        FuelDealModalKt.FuelDealModal(deal, {
            FuelDealHolder.navigated()
            startNavigation(deal.lat, deal.lon, deal.stationName)
        }, { FuelDealHolder.dismissAndSnooze() }, bridgeComposer(), 0)
    }
    ParkingAdvisorHolder.current.collectAsState().value?.let { advice ->
        ParkingAdvisorModalKt.ParkingAdvisorModal(advice, { ParkingAdvisorHolder.dismissAndSnooze() }, bridgeComposer(), 0)
    }
}

/** The gauge the settings select (vehicle in sport mode, theme), or the plain speed readout. */
@Composable
private fun Dashboard(state: GpsRenderState, vehicle: AppSettings.VehicleType, avgKmh: Float, engine: EltaTecManager, lapDetector: LapDetector) {
    // A missing limit is never over. With a limit of 50 and a threshold of 5, for example, 55 km/h
    // stays accent and 56 km/h turns red.
    val over = state.speedLimitKmh?.let { state.speedKmh > it + AppSettings.overspeedRedThresholdKmh } == true
    val speedColor = if (over) errRed else accent
    // Read as state, so a style or theme picked in the settings or by the circuit start shows at once.
    val mode by AppSettings.gaugeDisplayModeFlow.collectAsState()
    val gaugeTheme by AppSettings.gaugeThemeFlow.collectAsState()
    // Only the vehicle feeds themeIdForVehicle. The mode and theme are keys so that a new pick in
    // the settings computes the theme again.
    val theme = remember(mode, gaugeTheme, vehicle) { AppSettings.themeIdForVehicle(vehicle) }
    // The gauges that take a Long get the colour's packed value instead of a Color.
    val packed = speedColor.value.toLong()
    Box(Modifier.fillMaxSize().padding(top = 56.dp, bottom = 88.dp), contentAlignment = Alignment.Center) {
        // The branches are tested in order. A circuit theme shows the session host even when the
        // gauge mode is off, and with the gauge mode off every other theme falls back to the plain
        // readout.
        when {
            theme == "circuit" -> CircuitSessionHost(engine, lapDetector)
            !AppSettings.effectiveGaugeMode(vehicle) -> SpeedReadout(state, speedColor)
            theme == "bicycle" || theme == "pedestrian" ->
                MountainProfileGauge(state.speedKmh.toDouble(), state.altitudeM, state.tripDistanceKm * 1000.0)
            theme == "kitt" -> KittGauge(state.speedKmh, state.speedLimitKmh, speedColor, avgKmh, state.tripDistanceKm, state.countryCode)
            theme == "scifi_hud" -> SciFiHudGauge(state.speedKmh, state.speedLimitKmh, speedColor, avgKmh, state.tripDistanceKm, state.countryCode)
            theme == "camaro_iroc" -> CamaroIrocGaugeKt.CamaroIrocGauge_lVb_Clg(state.speedKmh, state.speedLimitKmh, packed,
                avgKmh, state.tripDistanceKm, state.countryCode, true, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 0)
            theme == "delorean" -> DeloreanGaugeKt.DeloreanGauge_lVb_Clg(state.speedKmh, null, packed,
                avgKmh, state.tripDistanceKm, state.countryCode, true, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 0)
            theme == "navigation" -> {
                val steps by OsrmRouter.stepsFlow.collectAsState()
                // The sum covers every step of the route. Steps of 1200 m and 800 m give 2.0 km,
                // and an empty step list passes null.
                val totalKm = if (steps.isEmpty()) null else steps.sumOf { it.distanceM } / 1000f
                NavigationGaugeKt.NavigationGauge_IkByU14(state.speedKmh, state.speedLimitKmh, packed, totalKm, 0f, 0f,
                    state.countryCode, true, ModifierCompanion.INSTANCE, bridgeComposer(), 0, 48)
            }
            else -> SpeedReadout(state, speedColor)
        }
    }
}

@Composable
private fun SpeedReadout(state: GpsRenderState, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(AppSettings.formatSpeed(state.speedKmh), color = color, fontSize = 120.sp, fontWeight = FontWeight.Bold)
        Text(AppSettings.speedUnit(), color = textMuted, fontSize = 20.sp)
        (state.roadName ?: state.locality)?.let { Text(it, color = textPrimary, fontSize = 18.sp) }
    }
}

@Composable
private fun AlertBanner(alert: RoadAlertState, modifier: Modifier) {
    // A distance of 0 or less adds no suffix, so the banner shows only the label.
    val distance = if (alert.distanceM > 0) " — ${alert.distanceM} m" else ""
    Text(
        "⚠ ${alert.label}$distance", color = textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold,
        modifier = modifier.background(errRed, RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * The forecast bar: the events ahead whose kind the bar's filters show, nearest first, a run of one kind as one slot
 * (the nearest, with the run's count); its colour tells the severity.
 */
@Composable
private fun PredictionBar(events: List<UpcomingEvents.UpcomingEvent>, modifier: Modifier) {
    val slots = ArrayList<BarSlot>()
    // Hidden kinds are filtered out first, so they never break a run. For example, camera 200,
    // hidden curve 300, camera 350 and school 400 give two slots: the camera at 200 m with ×2,
    // then the school. A camera after the school would start a new slot.
    for (e in events.filter { barShows(it.kind) }) {
        val last = slots.lastOrNull()
        if (last?.event?.kind == e.kind) slots[slots.lastIndex] = last.copy(mergedCount = last.mergedCount + 1) else slots += BarSlot(e, 1)
    }
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        for (slot in slots) {
            // Any severity other than INFO or WARN is drawn in red.
            val colour = when (slot.event.severity) {
                UpcomingEvents.Severity.INFO -> cardDark
                UpcomingEvents.Severity.WARN -> accent
                else -> errRed
            }
            Text("${slot.event.label} ${slot.event.distanceM} m" + (if (slot.mergedCount > 1) " ×${slot.mergedCount}" else ""),
                color = textPrimary, fontSize = 14.sp,
                modifier = Modifier.background(colour, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 4.dp))
        }
    }
}

/**
 * Each kind follows its own bar setting, except maneuvers, which always show.
 */
private fun barShows(kind: UpcomingEvents.Kind): Boolean = when (kind) {
    UpcomingEvents.Kind.SPEED_CAMERA -> AppSettings.barShowSpeedCamera
    UpcomingEvents.Kind.CONTROL_ZONE -> AppSettings.barShowControlZone
    UpcomingEvents.Kind.SCHOOL -> AppSettings.barShowSchool
    UpcomingEvents.Kind.COMMUNITY_HAZARD -> AppSettings.barShowCommunityHazard
    UpcomingEvents.Kind.WEATHER -> AppSettings.barShowWeather
    UpcomingEvents.Kind.DANGEROUS_CURVE -> AppSettings.barShowDangerousCurve
    UpcomingEvents.Kind.MOTORWAY_JUNCTION -> AppSettings.barShowMotorwayJunction
    UpcomingEvents.Kind.TOLL -> AppSettings.barShowToll
    UpcomingEvents.Kind.OTHER -> AppSettings.barShowOtherPoi
    UpcomingEvents.Kind.MANEUVER -> true
}

/** Another device's report nearby: is it still there? The answer is a vote. */
@Composable
private fun ApproachQuestion(question: CommunityProximityEngine.PendingApproach, modifier: Modifier, onAnswer: (Boolean) -> Unit) {
    val what = reportLabel(question.type)
    // When a label is blank, the built-in French word is used.
    val yes = AppSettings.labelOrBlank("yes").ifBlank { "Oui" }
    val no = AppSettings.labelOrBlank("no").ifBlank { "Non" }
    Column(modifier.background(cardDark, RoundedCornerShape(16.dp)).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$what (${question.distanceM} m) — " + AppSettings.labelOrBlank("comm_still_there").ifBlank { "toujours là ?" }, color = textPrimary)
        Row {
            TextButton(onClick = { onAnswer(true) }) { Text(yes, color = accent) }
            TextButton(onClick = { onAnswer(false) }) { Text(no, color = textMuted) }
        }
    }
}

/** A report type's label, as the approach question and the forecast bar name it (its name when the label is blank). */
private fun reportLabel(type: ReportType): String {
    // Takes the first Report item of the catalogue with this type. With no such item, or a blank
    // label, the enum name is shown.
    val key = CommunityCategoriesKt.getCOMMUNITY_CATEGORIES().flatMap { it.items }
        .firstOrNull { it is CommunityCategoryItem.Report && it.type == type }?.labelKey
    return key?.let { AppSettings.labelOrBlank(it) }.orEmpty().ifBlank { type.name }
}

/** The community report picker: every family of the catalogue with its items; a tap reports the item here. */
@Composable
private fun ReportPicker(onDismiss: () -> Unit, onPick: (CommunityCategoryItem) -> Unit) {
    val pick = AppSettings.label("comm_pick_subitem")
    val cancel = AppSettings.label("cancel")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(pick) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Families and items keep their catalogue order. A family or item with a blank
                // label shows its id or label key instead.
                CommunityCategoriesKt.getCOMMUNITY_CATEGORIES().forEach { family ->
                    Text(AppSettings.labelOrBlank(family.labelKey).ifBlank { family.id }, color = textMuted, fontWeight = FontWeight.Bold)
                    family.items.forEach { item ->
                        TextButton(onClick = { onPick(item) }) {
                            Icon(item.icon, null, tint = Color(item.colorArgb))
                            Text(AppSettings.labelOrBlank(item.labelKey).ifBlank { item.labelKey }, color = textPrimary)
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(cancel) } },
    )
}

/**
 * Navigation wins over everything. While a destination is set the button shows NAVIGATE, even if a
 * business trip is recording. Without one, a stopped recorder is IDLE and a running trip is
 * PRO_TRIP or FREE_TRIP by the business flag.
 */
private fun tripFabMode(navigating: Boolean, tripActive: Boolean, businessActive: Boolean) = when {
    navigating -> TripFabMode.NAVIGATE
    !tripActive -> TripFabMode.IDLE
    businessActive -> TripFabMode.PRO_TRIP
    else -> TripFabMode.FREE_TRIP
}

@Composable
private fun TripButton(mode: TripFabMode, modifier: Modifier, onClick: (TripFabMode) -> Unit) {
    // Only IDLE offers start. Every other mode is a stop.
    val label = AppSettings.label(if (mode == TripFabMode.IDLE) "trip_action_start" else "trip_action_stop")
    ExtendedFloatingActionButton(onClick = { onClick(mode) }, modifier = modifier, containerColor = accent) {
        Text(label, color = bgDark)
    }
}

/** The tie: marks the running trip business, or makes it private again. */
private suspend fun toggleTripBusiness(aid: DriverAidSetup?, businessActive: Boolean) {
    // The flag is flipped before the recorder is touched. Turning business on marks the running
    // trip, if any. Turning it off clears the business mark and name of the trip whose id the
    // recorder holds now.
    AppSettings.businessTripActive = !businessActive
    val rec = aid?.tripRecorder
    if (!businessActive) markTripBusinessIfRecording(rec) else clearTripBusinessAndName(rec, rec?.currentTripIdSnapshot(), aid?.tripDb)
}

/** The tie row's start/stop: a business trip ends with the client question. */
private suspend fun tripAction(
    aid: DriverAidSetup?,
    tripActive: Boolean,
    businessActive: Boolean,
    pendingBusinessTripId: MutableState<Long?>,
    showClientDialog: MutableState<Boolean>,
) {
    val rec = aid?.tripRecorder
    // Stopped with business on, a business trip starts. Stopped otherwise, the recorder is forced
    // to start. A running business trip goes to businessTripStart with the pending id and the
    // client dialog state, and any other running trip just ends.
    when {
        !tripActive && businessActive -> startTripBusiness(rec)
        !tripActive -> rec?.let { forceStartRecorder(it) }
        businessActive -> businessTripStart(rec, aid?.tripDb, pendingBusinessTripId, showClientDialog)
        else -> endTripIfRecording(rec)
    }
}

@Composable
private fun ClientDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The field starts with the first known client, or empty when none is known. The title repeats
    // the typed name as it changes.
    var name by remember { mutableStateOf(AppSettings.knownClients.firstOrNull().orEmpty()) }
    val ok = AppSettings.label("ok")
    val cancel = AppSettings.label("cancel")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(AppSettings.label("business_trip_toggle") + " — " + name) },
        text = { OutlinedTextField(name, { name = it }, singleLine = true) },
        confirmButton = { TextButton(onClick = { onConfirm(name) }) { Text(ok) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(cancel) } },
    )
}

/** The drawer: its icons and titles are the holder's lambdas; each entry closes the drawer as it opens its screen. */
@Composable
private fun GpsDrawer(
    fixed: `ComposableSingletons$GpsScreenKt`,
    drawerState: DrawerState,
    businessMode: Boolean,
    onOpen: (Panel) -> Unit,
    onNearby: () -> Unit,
    onHistory: () -> Unit,
    onBusiness: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Computed again by drawerProbe each time the drawer opens or closes, and each time
    // circuitSessionsStored emits.
    val hasCircuitSessions by produceState(false, drawerState.isOpen, circuitSessionsStored.collectAsState().value) { value = drawerProbe(context) }
    // The French text is used when the label is blank.
    val circuitPick = AppSettings.labelOrBlank("circuit_pick").ifBlank { "Sélectionner un circuit" }
    val businessLabel = AppSettings.label("business_trip_toggle")
    val photoLabel = AppSettings.labelOrBlank("hdr_ai_photo")
    // Each entry launches its own close step and runs its action at once, without waiting for the
    // drawer to finish closing.
    fun entry(close: suspend (DrawerState) -> Unit, action: () -> Unit): () -> Unit = {
        scope.launch { close(drawerState) }
        action()
    }
    ModalDrawerSheet(drawerContainerColor = cardDark) {
        Item(fixed.`getLambda$1378089060$app`(), fixed.`getLambda$1346905056$app`(), entry(::drawerCloseStep2) { onOpen(Panel.NAV_TO) })
        Item(fixed.`getLambda$362429694$app`(), fixed.`getLambda$_323366958$app`(), entry(::drawerCloseStep3, onNearby))
        Item(fixed.`getLambda$712933865$app`(), fixed.`getLambda$981435816$app`(), entry(::drawerCloseStep4, onHistory))
        Item(fixed.`getLambda$1416594021$app`(), fixed.`getLambda$1715044138$app`(), entry(::drawerCloseStep5) { onOpen(Panel.STATS) })
        Item(fixed.`getLambda$1875043725$app`(), fixed.`getLambda$223605582$app`(), entry(::drawerCloseStep6) { onOpen(Panel.ACHIEVEMENTS) })
        Item(fixed.`getLambda$_766945555$app`(), fixed.`getLambda$1620477297$app`(), entry(::drawerCloseStep7) { onOpen(Panel.LEADERBOARD) })
        NavigationDrawerItem(
            label = { Text(circuitPick) },
            icon = { fixed.`getLambda$1584177486$app`().invoke(bridgeComposer(), 0) },
            selected = false,
            onClick = entry(::drawerCloseStep8) { onOpen(Panel.CIRCUIT_PICK) },
        )
        // The photo entry shows only when the AI photo setting is on, and closes the drawer with
        // drawerState.close directly.
        if (AppSettings.aiPhotoEnabled) {
            NavigationDrawerItem(label = { Text(photoLabel) }, selected = false,
                onClick = { scope.launch { drawerState.close() }; onOpen(Panel.PHOTO) })
        }
        // The circuit history entry is listed only when drawerProbe found stored sessions.
        if (hasCircuitSessions) {
            Item(fixed.`getLambda$1971986953$app`(), fixed.`getLambda$_1096609686$app`(), entry(::drawerCloseStep10) { onOpen(Panel.CIRCUIT_HISTORY) })
        }
        Item(fixed.`getLambda$_301671984$app`(), fixed.`getLambda$_106058549$app`(), entry(::drawerCloseStep11) { onOpen(Panel.SETTINGS) })
        Item(fixed.`getLambda$_1631880577$app`(), fixed.`getLambda$_1757496692$app`(), entry(::drawerCloseStep12) { onOpen(Panel.INFO) })
        // The switch takes no input of its own, so the item's click acts for it. When business
        // mode is on, a tap turns it off directly. When it is off, the tap opens the confirmation
        // dialog instead.
        NavigationDrawerItem(
            label = { Text(businessLabel) },
            icon = { fixed.`getLambda$_999666458$app`().invoke(bridgeComposer(), 0) },
            badge = { Switch(checked = businessMode, onCheckedChange = null) },
            selected = false,
            onClick = { if (businessMode) AppSettings.businessModeEnabled = false else onBusiness() },
        )
    }
}

/** One drawer entry with the holder's icon and title. */
@Composable
private fun Item(icon: (Any?, Any?) -> Any?, title: (Any?, Any?) -> Any?, onClick: () -> Unit) {
    // The title and icon lambdas are invoked with a composer and 0 inside the item's slots.
    NavigationDrawerItem(
        label = { title.invoke(bridgeComposer(), 0) },
        icon = { icon.invoke(bridgeComposer(), 0) },
        selected = false,
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
    )
}
