package com.eltatec.app

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriveAuth
import com.eltatec.app.data.DriveSync
import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.InstallSourceDetector
import com.eltatec.app.data.LegacyAppDetector
import com.eltatec.app.data.LightSensorManager
import com.eltatec.app.data.TelemetryHeartbeat
import com.eltatec.app.data.Trip
import com.eltatec.app.data.TrophyLeaderboardRepository
import com.eltatec.app.data.UpdateChecker
import com.eltatec.app.data.NavSimulator
import com.eltatec.app.data.setupDriverAid
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.ui.theme.ambientDark
import com.eltatec.app.engine.CircuitDemoSimulator
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.EngineHolder
import com.eltatec.app.engine.LapDetector
import com.eltatec.app.service.EltaTecForegroundService
import com.eltatec.app.ui.components.UpdateAvailableDialog
import com.eltatec.app.ui.screens.GpsScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.bridgeComposer

/**
 * The phone app's main activity (launcher, single top); the foreground notification opens it.
 *
 * It sets up the settings, the vehicle store, Drive backup, the engine shared with the foreground
 * service and the car ([EngineHolder]) and the driver aid feeding it, then shows [GpsScreen] with the
 * start-up dialogs of `ComposableSingletons$MainActivityKt` (their fixed texts come from that holder;
 * this file makes no composable lambda of its own that captures nothing, so the Compose compiler
 * makes no class of that name).
 */
class MainActivity : ComponentActivity() {

    /** The engine the dashboard shows. */
    lateinit var engine: EltaTecManager
        private set

    /** GPS, road, weather and trip wiring ([setupDriverAid]); null before [onCreate]. */
    var driverAid: DriverAidSetup? = null
        private set

    val trophyLeaderboard: TrophyLeaderboardRepository by lazy { TrophyLeaderboardRepository.get(this) }

    val heartbeat = TelemetryHeartbeat()

    /** The update check: automatic at start (setting and a day's cooldown), or forced from the settings. */
    val updateChecker: UpdateChecker by lazy { UpdateChecker(this) }

    /** Intents that reach the running activity ([onNewIntent]): notification, widget, nearby shortcut. */
    val newIntentEvents = MutableSharedFlow<Intent>(extraBufferCapacity = 4)

    /** Circuit lap timing, fed by the dashboard's circuit mode and by the circuit demo. */
    val lapDetector = LapDetector()

    /** The circuit demo; when it ends the live data come back ([restoreLiveData]). */
    val circuitDemo: CircuitDemoSimulator by lazy {
        CircuitDemoSimulator(engine, lapDetector, lifecycleScope, CircuitDemoSimulatorRestoreLiveData(this))
    }

    /** Set by an OPEN_HISTORY / EXTRA_OPEN_NEARBY intent; the dashboard opens the view and clears it. */
    val showHistory = mutableStateOf(false)
    val showNearby = mutableStateOf(false)

    private val showLocationDialog = mutableStateOf(false)
    private val showBackgroundDialog = mutableStateOf(false)
    private val showPowerDialog = mutableStateOf(false)
    private val showBetaInvite = mutableStateOf(false)
    private val showLegacyMigration = mutableStateOf(false)
    private val pendingTrip = mutableStateOf<Trip?>(null)

    /** The Drive operation that last ran, retried once the user grants the Drive consent. */
    private var lastDrivePhase = "upload"
    private var launchedConsent: PendingIntent? = null

    private val consentLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { r ->
        // Null data is a cancelled consent; DriveSync records the refusal.
        if (DriveSync.handleConsentResult(this, r.data)) lifecycleScope.launch {
            if (lastDrivePhase == "restore") DriveSync.restoreNow(applicationContext) else DriveSync.uploadNow(applicationContext)
        }
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onLocationPermissionResult(this, it)
    }

    /** The ambient light, for the automatic theme: listened to while the activity is started. */
    private val lightSensor by lazy { LightSensorManager(this) }

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showPowerDialog.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppSettings.init(this)
        DriveSync.bootstrap()
        VehicleEnergyStore.init(this)
        engine = EngineHolder.acquire(this)
        val aid = setupDriverAid(this, lifecycleScope, engine)
        driverAid = aid
        pendingTrip.value = aid.pendingUnfinished
        EltaTecForegroundService.start(this, EltaTecForegroundService.SOURCE_UI)

        showLocationDialog.value = !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        showBetaInvite.value = !AppSettings.betaInvitationShown && !InstallSourceDetector.INSTANCE.isPlayStoreInstall(this)
        showLegacyMigration.value = LegacyAppDetector.INSTANCE.hasLegacyInstalled(this)
        intent?.let { launchIntent ->
            lifecycleScope.launch {
                newIntentEvents.subscriptionCount.first { it > 0 }
                newIntentEvents.emit(launchIntent)
            }
        }

        lifecycleScope.launch { collectNewIntentEvents(showHistory, showNearby) }
        lifecycleScope.launch { observeKeepScreenOn() }
        lifecycleScope.launch { lightSensor.isDark().collect { ambientDark.value = it } }
        lifecycleScope.launch { aid.achievementManager.newlyUnlocked.collect(AchievementUploadCollector(this@MainActivity, aid.achievementManager)) }
        lifecycleScope.launch { forceHeartbeatPing() }
        lifecycleScope.launch { collectVoiceCommands(aid) }
        lifecycleScope.launch(Dispatchers.IO) { updateChecker.maybeCheck() }
        // Opting in to usage statistics uploads the trophy score at once, cooldown or not.
        AppSettings.onTelemetryOptInChanged = { lifecycleScope.launch { uploadTrophyScoreIfDue() } }
        lifecycleScope.launch { DriveSync.state.collect { if (it is DriveSync.SyncState.Working) lastDrivePhase = it.phase } }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                DriveAuth.pendingConsent.collect { pi ->
                    // Once per intent, so a rotation does not launch the same consent twice.
                    if (pi != null && pi !== launchedConsent) {
                        launchedConsent = pi
                        consentLauncher.launch(IntentSenderRequest.Builder(pi).build())
                    }
                }
            }
        }

        setContent {
            val demoRunning by combine(NavSimulator.running, circuitDemo.isRunningFlow, ::demoRunningCombiner).collectAsState(false)
            GpsScreen(
                engine = engine,
                driverAid = aid,
                lapDetector = lapDetector,
                showHistory = showHistory,
                showNearby = showNearby,
                demoRunning = demoRunning,
                onStopDemo = { NavSimulator.stop(); circuitDemo.stop() },
            )
            StartupDialogs(aid)
            val update by updateChecker.availableUpdate.collectAsState()
            update?.let { UpdateAvailableDialog(it, onDismiss = updateChecker::clear) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        newIntentEvents.tryEmit(intent)
    }

    override fun onStart() {
        super.onStart()
        lightSensor.start()
        ContextCompat.registerReceiver(this, powerReceiver, IntentFilter(Intent.ACTION_POWER_DISCONNECTED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        unregisterReceiver(powerReceiver)
        lightSensor.stop()
        super.onStop()
    }

    override fun onDestroy() {
        AppSettings.onTelemetryOptInChanged = {}
        driverAid?.gps?.stop()
        EngineHolder.release()
        super.onDestroy()
    }

    /** After a demo: hands the engine the live fix and road context again, in place of the demo's. */
    fun restoreLiveData() {
        val aid = driverAid ?: return
        val fix = aid.gps.fix.value
        engine.onSpeedSample(fix?.speedKmh)
        engine.onGpsFix(fix?.lat, fix?.lon)
        engine.onRoadContext(aid.roadProvider.context.value, aid.roadProvider.signHazard.value)
    }

    /** Drives the navigation simulator along the test route [testId]; the live data come back when it ends. */
    fun startNavSimulator(testId: String = "reims_city") {
        val aid = driverAid ?: return
        NavSimulator.start(this, engine, aid.soundManager, testId, DemoSimulatorRestoreLiveData(this))
    }

    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** The start-up dialogs, one at a time: location, background location, unfinished trip, beta, legacy, power. */
    @Composable
    private fun StartupDialogs(aid: DriverAidSetup) {
        val fixed = `ComposableSingletons$MainActivityKt`.INSTANCE
        val pending = pendingTrip.value
        when {
            showLocationDialog.value -> Ask(
                fixed.permissionLocationTitleLambda, fixed.permissionLocationMessageLambda,
                fixed.permissionLocationGrantLambda, fixed.permissionLocationDenyLambda,
                onConfirm = {
                    showLocationDialog.value = false
                    permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                },
                onDismiss = { showLocationDialog.value = false },
            )
            showBackgroundDialog.value -> Ask(
                fixed.permissionBackgroundTitleLambda, fixed.permissionBackgroundMessageLambda,
                fixed.permissionBackgroundGrantLambda, fixed.permissionBackgroundDenyLambda,
                onConfirm = {
                    showBackgroundDialog.value = false
                    permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                },
                onDismiss = { showBackgroundDialog.value = false },
            )
            pending != null -> AlertDialog(
                onDismissRequest = {},
                title = { fixed.resumeTripTitleLambda.invoke(bridgeComposer(), 0) },
                confirmButton = {
                    TextButton(onClick = { answerPendingTrip { loadPointsAndResumeTrip(aid, pending) } }) {
                        fixed.resumeTripResumeLambda.invoke(this, bridgeComposer(), 0)
                    }
                    TextButton(onClick = { answerPendingTrip { finalizePendingTrip(aid, pending); aid.tripRecorder.forceStartTrip() } }) {
                        fixed.resumeTripNewLambda.invoke(this, bridgeComposer(), 0)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { answerPendingTrip { discardPendingTrip(aid, pending) } }) {
                        fixed.resumeTripNoneLambda.invoke(this, bridgeComposer(), 0)
                    }
                },
            )
            showBetaInvite.value -> Ask(
                fixed.betaInviteTitleLambda, fixed.betaInviteBodyLambda, fixed.betaInviteSignupLambda, fixed.betaInviteLaterLambda,
                onConfirm = {
                    closeBetaInvite()
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/$packageName"))) }
                },
                onDismiss = ::closeBetaInvite,
            )
            showLegacyMigration.value -> Ask(
                fixed.legacyMigrationTitleLambda, fixed.legacyMigrationBodyLambda,
                fixed.legacyMigrationUninstallLambda, fixed.legacyMigrationLaterLambda,
                onConfirm = { showLegacyMigration.value = false; LegacyAppDetector.INSTANCE.openLegacyUninstaller(this) },
                onDismiss = { showLegacyMigration.value = false },
            )
            showPowerDialog.value -> Ask(
                fixed.powerDisconnectedTitleLambda, fixed.powerDisconnectedMessageLambda,
                fixed.powerDisconnectedQuitLambda, fixed.powerDisconnectedContinueLambda,
                onConfirm = {
                    showPowerDialog.value = false
                    EltaTecForegroundService.stop(this, EltaTecForegroundService.SOURCE_UI)
                    finishAndRemoveTask()
                },
                onDismiss = { showPowerDialog.value = false },
            )
        }
    }

    /** Closes the resume question and runs the chosen answer, which ends the recorder's wait. */
    private fun answerPendingTrip(answer: suspend () -> Unit) {
        pendingTrip.value = null
        lifecycleScope.launch { answer() }
    }

    private fun closeBetaInvite() {
        showBetaInvite.value = false
        AppSettings.betaInvitationShown = true
    }

    /** A two-button dialog with the holder's fixed title, text and button labels. */
    @Composable
    private fun Ask(title: (Any?, Any?) -> Any?, text: (Any?, Any?) -> Any?, confirm: (Any?, Any?, Any?) -> Any?, dismiss: (Any?, Any?, Any?) -> Any?, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { title.invoke(bridgeComposer(), 0) },
            text = { text.invoke(bridgeComposer(), 0) },
            confirmButton = { TextButton(onClick = onConfirm) { confirm.invoke(this, bridgeComposer(), 0) } },
            dismissButton = { TextButton(onClick = onDismiss) { dismiss.invoke(this, bridgeComposer(), 0) } },
        )
    }

    companion object {
        /**
         * Answer to the location permission request: the GPS starts once granted, then the app asks for
         * background location (Android 10 and later) unless it has it.
         */
        @JvmStatic
        fun onLocationPermissionResult(owner: MainActivity, results: Map<String, Boolean>) {
            if (results[Manifest.permission.ACCESS_FINE_LOCATION] != true) return
            owner.driverAid?.gps?.restart()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !owner.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                owner.showBackgroundDialog.value = true
            }
        }
    }
}
