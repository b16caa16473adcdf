/*
 * Keeps a location-type foreground service alive while at least one caller source is registered,
 * and mirrors the car pipeline's live render state into a single ongoing notification. The
 * companion's shared `activeSources` set decides when `stopService` is issued. Each instance
 * promotes itself, takes an engine reference tracked by `holdsEngineRef`, and attaches one
 * collector to `CarRegistry.manager`. The collector passes render states through a coarse content
 * key, so only visible changes reach `buildNotification` and `notify`. Each start request repeats
 * the promotion and re-applies the HUD and voice-wheel settings, so settings changes take effect
 * without recreating the service.
 */
package com.eltatec.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.eltatec.app.MainActivity
import com.eltatec.app.R
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.carapp.RoadSignFactory
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.EngineHolder
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.engine.RoadAlertState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * Foreground service (FOREGROUND_SERVICE_TYPE_LOCATION on API 29+).
 *
 * Started by the phone UI (ui) and the car app (car). Each caller adds its
 * source via companion `start/stop`. The service is stopped once no source
 * is active any more.
 *
 * Lifecycle:
 * 1. Promote to foreground in onCreate(); if that throws, stopSelf()
 *    instead of crashing the process.
 * 2. Acquire the [EngineHolder].
 * 3. Collect [CarRegistry.manager] render-state flow and re-post the
 *    notification via NotificationManager.notify on every distinct emission.
 * 4. On destroy: cancel collector, release HUD, voice wheel and EngineHolder.
 */
class EltaTecForegroundService : Service() {

    /**
     * Null means no collector is attached, and `onStartCommand` uses that to retry attaching one.
     */
    private var collectJob: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the scope. The whole scope is
     * cancelled in `onDestroy`.
     */
    private val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Main.immediate + SupervisorJob(),
    )
    /**
     * Pairs each successful `EngineHolder.acquire` with exactly one `release`. Both `onDestroy`
     * and the failed-promotion path check it and clear it.
     */
    private var holdsEngineRef: Boolean = false

    /** Floating HUD overlay controller, created lazily. */
    private val floatingHud: FloatingHudController by lazy {
        FloatingHudController(this)
    }

    /** Voice-wheel media session, created lazily. */
    private val voiceWheel: VoiceWheelMediaSession by lazy {
        VoiceWheelMediaSession(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The channel has to exist before `startForeground` posts a notification on `CHANNEL_ID`.
        ensureChannel()
        if (!promoteToForeground()) {
            // Couldn't go foreground → stop, don't crash the process.
            stopSelf()
            return
        }
        try {
            // If `acquire` throws, the flag stays false, so no release happens later, and the
            // service keeps running without the reference.
            EngineHolder.acquire(this)
            holdsEngineRef = true
        } catch (_: Throwable) { }
        // Leaves `collectJob` null when no manager is registered yet.
        startObservingState()
        // Bring the HUD in line with the current settings.
        floatingHud.reconcile()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The collector is cancelled before the scope so that no further `notify` runs during
        // teardown.
        collectJob?.cancel(); collectJob = null
        scope.cancel()
        floatingHud.release()
        voiceWheel.stop()
        // Releases only if `acquire` succeeded in `onCreate`, which keeps the holder's count
        // balanced.
        if (holdsEngineRef) {
            EngineHolder.release()
            holdsEngineRef = false
        }
    }

    /**
     * Re-verifies the foreground promotion on every start request and
     * re-applies the HUD and voice-wheel settings. Returns `START_STICKY`
     * while promoted, otherwise tears down and returns `START_NOT_STICKY`.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Re-posts the stateless default notification under `NOTIF_ID` on every start request.
        val promoted = promoteToForeground()
        if (!promoted) {
            // Teardown mirrors `onDestroy` for the collector and engine reference, so a later
            // `onDestroy` will not release twice.
            collectJob?.cancel(); collectJob = null
            if (holdsEngineRef) {
                EngineHolder.release()
                holdsEngineRef = false
            }
            stopSelf()
            return START_NOT_STICKY
        }
        if (collectJob == null) {
            // Observation is not running yet (e.g. no manager was registered
            // when the service was created); try to attach it now.
            startObservingState()
        }
        floatingHud.reconcile()
        // Evaluated on every start request, so toggling the setting and restarting the service
        // starts or stops the wheel.
        if (AppSettings.voiceTriggerEnabled) voiceWheel.start()
        else voiceWheel.stop()
        return START_STICKY
    }

    /** `startForeground` with fallback. Returns false if not promoted. */
    private fun promoteToForeground(): Boolean {
        try {
            val notif = buildNotification(null)
            // The three-argument `startForeground` with a service type exists only from API 29.
            if (Build.VERSION.SDK_INT >= 29)
                startForeground(
                    NOTIF_ID,
                    notif,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
                )
            else
                startForeground(NOTIF_ID, notif)
            return true
        } catch (t: Throwable) {
            Log.w(
                TAG,
                "startForeground refused (${t.javaClass.simpleName}: ${t.message}) " +
                        "— aborting service start",
            )
            return false
        }
    }

    private fun startObservingState() {
        // Without a registered manager there is no flow to observe, and `collectJob` stays null
        // for a later retry.
        val manager = CarRegistry.manager
            ?: run {
                Log.w(TAG, "FGS started without CarRegistry.manager set — pipeline idle, user must launch the phone app first")
                return
            }
        val nm = getSystemService(NotificationManager::class.java) ?: return
        collectJob = scope.launch {
            // Consecutive states whose `contentKey` strings match are dropped, so GPS jitter does
            // not repost an identical-looking notification.
            manager.renderState
                .distinctUntilChanged { a, b -> stateKeyEquals(a, b) }
                .collect { state ->
                    try {
                        // A failed `notify` is swallowed per emission, and collection continues
                        // with the next state.
                        nm.notify(NOTIF_ID, buildNotification(state))
                    } catch (_: Throwable) { /* notify denied */ }
                }
        }
    }

    private fun stateKeyEquals(a: GpsRenderState, b: GpsRenderState): Boolean =
        contentKey(a) == contentKey(b)

    /**
     * Builds a pipe-joined key with values rounded to what the notification shows. For example,
     * speed 87.6 becomes 88, and a toll cost of 4.567 becomes 457. Null fields append the text
     * "null".
     */
    private fun contentKey(r: GpsRenderState): String = buildString {
        append(r.speedKmh.roundToInt()); append('|')
        append(r.speedLimitKmh); append('|')
        append(r.roadAlert?.label); append('|')
        // Integer division buckets distance: 250 m and 299 m both give 2, while 300 m gives 3. A
        // missing alert contributes 0.
        append((r.roadAlert?.distanceM ?: 0) / 100) // bucket to 100 m
        append('|')
        // Same 100 m bucketing, and it stays "null" when there is no toll ahead.
        append(r.tollAheadDistanceM?.let { it / 100 })
        append('|')
        append(r.isTollRoad)
        append('|')
        append(r.tollEstimatedCost?.let { (it * 100f).roundToInt() })
        append('|')
        append(r.roadName)
        append('|')
        // Toll distance is compared in tenths of a km, matching its one-decimal display.
        append((r.tollDistanceKm * 10f).roundToInt())
        append('|')
        append(r.locality)
    }

    private fun buildNotification(state: GpsRenderState?): Notification {
        // SINGLE_TOP reuses an existing top `MainActivity`. FLAG_UPDATE_CURRENT with request code
        // 0 keeps one shared PendingIntent.
        val tapIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val title: String
        val body: String
        val bigText: String

        // A null state is what `promoteToForeground` passes, giving the generic localized text.
        if (state == null) {
            title = AppSettings.label("fgs_title")
            body = AppSettings.label("fgs_text")
            bigText = body
        } else {
            val unit = AppSettings.speedUnit()
            val speed = "${AppSettings.formatSpeed(state.speedKmh)} $unit"
            // Shows a dash when no limit is known.
            val limit = state.speedLimitKmh?.let { "${AppSettings.formatSpeed(it.toFloat())} $unit" } ?: "—"
            title = "$speed  •  $limit"

            // Picks the second line by priority: road alert, then toll ahead, then a toll road
            // with a cost, then the road name or locality.
            val line2 = when {
                state.roadAlert != null -> {
                    // Distances of 0 or less are omitted from the alert text.
                    val dist = state.roadAlert.distanceM.let { if (it > 0) " — $it m" else "" }
                    "⚠ ${state.roadAlert.label}$dist"
                }
                state.tollAheadDistanceM != null -> {
                    val distTxt = state.tollAheadDistanceM.let {
                        // For example, 1500 gives "1.5 km" and 800 gives "800 m".
                        if (it >= 1000) "%.1f km".format(it / 1000f) else "%d m".format(it)
                    }
                    "🛣 ${AppSettings.label("toll_road")} $distTxt"
                }
                state.isTollRoad && state.tollEstimatedCost != null -> {
                    val cost = "%.2f €".format(state.tollEstimatedCost)
                    // Distance is appended only above 0.1 km.
                    val dist = if (state.tollDistanceKm > 0.1f)
                        " — ${"%.1f".format(state.tollDistanceKm)} km" else ""
                    "${state.tollOperator ?: AppSettings.label("toll_road")}: $cost$dist"
                }
                else -> {
                    // Falls back to a single space when both the road name and locality are null.
                    state.roadName ?: state.locality ?: " "
                }
            }
            // When road name, locality and country are all null, the join gives an empty string,
            // which `ifBlank` turns into null so no third line is added.
            val line3 = listOfNotNull(state.roadName, state.locality, state.country)
                .joinToString(" • ")
                .ifBlank { null }

            body = line2
            bigText = if (line3 != null) "$line2\n$line3" else line2
        }

        // The icon follows a different order from the second line. The speed-limit sign outranks
        // the toll-road icon, and with a null state there is no large icon.
        val largeIcon = state?.let {
            when {
                it.roadAlert != null -> RoadSignFactory.alertSign(it.roadAlert.kind)
                it.tollAheadDistanceM != null -> RoadSignFactory.alertSign(RoadAlertState.Kind.TOLL_PROXIMITY)
                it.speedLimitKmh != null -> RoadSignFactory.speedLimitSign(it.speedLimitKmh)
                it.isTollRoad -> RoadSignFactory.tollRoad()
                else -> null
            }
        }

        // Ongoing, low priority, and alert-once, so repeated `notify` calls with the same ID
        // update silently.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setSmallIcon(R.mipmap.ic_launcher)
            .also { if (largeIcon != null) it.setLargeIcon(largeIcon) }
            .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(tapIntent)
            .build()
    }

    private fun ensureChannel() {
        val nm = getSystemService(NotificationManager::class.java) ?: return
        // An existing channel is left untouched, so later label changes do not rename it.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        nm.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                AppSettings.label("fgs_channel_name"),
                // IMPORTANCE_LOW: no sound; badge disabled below.
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = AppSettings.label("fgs_channel_desc")
                setShowBadge(false)
            }
        )
    }

    companion object {
        /**
         * These source tags are what callers pass to `start` and `stop`. The set keeps one entry
         * per distinct tag.
         */
        const val SOURCE_UI: String = "ui"
        const val SOURCE_CAR: String = "car"

        private const val TAG = "EltaTecFGS"
        private const val CHANNEL_ID = "eltatec_foreground"
        private const val NOTIF_ID = 2001

        /**
         * Shared across all service instances and callers, and it survives a service restart
         * within the process.
         */
        private val activeSources: ConcurrentHashMap.KeySetView<String, Boolean> =
            ConcurrentHashMap.newKeySet()
        /**
         * Serializes `start` and `stop`, so an add-then-start cannot interleave with a
         * remove-check-stop.
         */
        private val lifecycleLock = Any()

        /**
         * Registers [source] as active and starts the service intent
         * (handled by onStartCommand if it's already running).
         */
        fun start(context: Context, source: String) {
            synchronized(lifecycleLock) {
                // Added before starting and removed again if the start throws, so a failed source
                // cannot keep the service alive.
                activeSources.add(source)
                val intent = Intent(context, EltaTecForegroundService::class.java)
                try {
                    context.startForegroundService(intent)
                } catch (t: Throwable) {
                    activeSources.remove(source)
                    Log.w(TAG, "startForegroundService refused (${t.javaClass.simpleName}: ${t.message})")
                }
            }
        }

        /** Unregisters [source]; stops the service once no source is active. */
        fun stop(context: Context, source: String) {
            synchronized(lifecycleLock) {
                // Removing an unknown source is a no-op. If "ui" and "car" are both active,
                // stopping "ui" leaves "car", and the service keeps running.
                activeSources.remove(source)
                if (activeSources.isEmpty()) {
                    val intent = Intent(context, EltaTecForegroundService::class.java)
                    try {
                        // Stop failures are ignored, and the source is already removed either way.
                        context.stopService(intent)
                    } catch (t: Throwable) { }
                }
            }
        }
    }
}
