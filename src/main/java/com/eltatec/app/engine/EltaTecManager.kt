package com.eltatec.app.engine

import android.content.Context
import android.os.SystemClock
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.GpsSpeedProvider
import com.eltatec.app.data.RoadContext
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.TollDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The driving engine. It takes the speed, position, road, weather and trip samples of the live
 * GPS pipeline (or of a simulator), works out the road alert, and publishes the whole picture as
 * [renderState].
 *
 * An alert is announced (tone, and voice when alert voice is on) once when it becomes the shown
 * alert; it is announced again only after its condition has cleared or after
 * [resetAlertSuppression].
 */
class EltaTecManager {

    private val _renderState = MutableStateFlow(GpsRenderState())
    val renderState: StateFlow<GpsRenderState> = _renderState.asStateFlow()

    @Volatile private var soundManager: AlertSoundManager? = null
    private val lock = Any()

    // Inputs that are not shown as such but feed the alerts.
    private var signHazard: RoadAlertState? = null
    private var maxHeightM: Float? = null
    private var maxWeightT: Float? = null
    private var iceRisk = false
    private var overspeedSinceMs = 0L
    private var drivingSinceMs = 0L
    private var stillSinceMs = 0L

    /** The session's toll estimate, handed on with the road context (set by setupDriverAid). */
    @Volatile var tollDetector: TollDetector? = null

    /** Keys of the alerts already announced while their condition lasts. */
    private val announced = HashSet<String>()

    fun attachSoundManager(manager: AlertSoundManager) {
        soundManager = manager
    }

    /** Gives the engine the app context; telemetry reads the device id and version through it. */
    fun attachContext(context: Context) {
        Telemetry.init(context)
    }

    /** Forgets the announced alerts and re-evaluates, so a changed alert toggle applies at once. */
    fun resetAlertSuppression() = update {
        announced.clear()
        it
    }

    /** Speed sample of the GPS; null (no fix) counts as standing still. */
    fun onSpeedSample(kmh: Float?) = updateGpsSpeed(kmh ?: 0f)

    /** Position of the GPS; a missing fix leaves the last position. */
    fun onGpsFix(lat: Double?, lon: Double?) {
        if (lat != null && lon != null) updateGpsPosition(lat, lon)
    }

    fun onTripKm(km: Float) = update { it.copy(tripDistanceKm = km) }

    fun updateGpsSpeed(kmh: Float) = update { it.copy(speedKmh = kmh) }

    fun updateGpsPosition(lat: Double, lon: Double) = update { it.copy(latitude = lat, longitude = lon) }

    fun updateAltitude(altitudeM: Double) = update { it.copy(altitudeM = altitudeM) }

    fun updateBearing(bearingDeg: Float?) = update { it.copy(bearingDeg = bearingDeg) }

    /** Current weather; [iceRisk] raises the ice-risk alert. */
    fun updateWeather(emoji: String?, tempC: Int?, windKmh: Int?, iceRisk: Boolean, weatherCode: Int?) {
        synchronized(lock) { this.iceRisk = iceRisk }
        update { it.copy(weatherEmoji = emoji, weatherTempC = tempC, weatherWindKmh = windKmh, weatherCode = weatherCode) }
    }

    /** The rain limit applies while its setting is on and the weather code is drizzle, rain, showers or a storm. */
    private fun rainLimit(weatherCode: Int?): Boolean = AppSettings.rainSpeedLimitEnabled && weatherCode != null &&
        (weatherCode in 51..67 || weatherCode in 80..82 || weatherCode in 95..99)

    /**
     * Road context at the current position: limit, the hazard read from signs or the map
     * ([signHazard], shown until its dismiss time), toll ahead and toll section, road and place,
     * the height and weight limits, and the nearby POIs. A known [countryCode] becomes the
     * telemetry country.
     */
    fun updateRoadContext(
        speedLimitKmh: Int?,
        signHazard: RoadAlertState?,
        tollAheadDistanceM: Int?,
        tollAheadName: String?,
        tollEstimatedCost: Float?,
        countryCode: String?,
        roadName: String?,
        locality: String?,
        country: String?,
        isTollRoad: Boolean,
        tollOperator: String?,
        tollDistanceKm: Float,
        rainLimit: Boolean,
        maxHeightM: Float?,
        maxWeightT: Float?,
        nearbyFuel: List<NearbyPoi>,
        nearbyParking: List<NearbyPoi>,
        nearbyServices: List<NearbyPoi>,
        nearbyCharging: List<NearbyPoi>?,
    ) {
        synchronized(lock) {
            this.signHazard = signHazard
            this.maxHeightM = maxHeightM
            this.maxWeightT = maxWeightT
        }
        if (countryCode != null) Telemetry.setCountryIso(countryCode)
        update {
            it.copy(
                speedLimitKmh = speedLimitKmh, tollAheadDistanceM = tollAheadDistanceM,
                tollAheadName = tollAheadName, tollEstimatedCost = tollEstimatedCost,
                countryCode = countryCode, roadName = roadName, locality = locality, country = country,
                isTollRoad = isTollRoad, tollOperator = tollOperator, tollDistanceKm = tollDistanceKm,
                rainLimit = rainLimit,
                nearby = NearbyPois(nearbyFuel, nearbyParking, nearbyServices, nearbyCharging.orEmpty()),
            )
        }
    }

    /** The road context provider's view of the position, with the hazard it read from signs or the map. */
    fun onRoadContext(ctx: RoadContext, signHazard: RoadAlertState?) = updateRoadContext(
        ctx.speedLimitKmh, signHazard, ctx.tollAheadDistanceM, ctx.tollAheadName,
        tollDetector?.preciseTotalEur?.value?.toFloat()?.takeIf { it > 0f }, ctx.countryCode,
        ctx.roadName, ctx.locality, ctx.country, ctx.isTollRoad, ctx.tollOperator, tollDetector?.totalKm?.toFloat() ?: 0f, false,
        ctx.maxHeightM, ctx.maxWeightT, ctx.nearby.fuel, ctx.nearby.parking, ctx.nearby.services, ctx.nearby.charging,
    )

    /** Name of the toll station the fix is at (the toll ahead, once within [GARE_RADIUS_M]), or null. */
    fun currentTollGareName(fix: GpsSpeedProvider.Fix?): String? {
        if (fix == null) return null
        val s = _renderState.value
        val dist = s.tollAheadDistanceM ?: return null
        return s.tollAheadName?.takeIf { dist <= GARE_RADIUS_M && it.isNotBlank() }
    }

    /** Announces the toll station the driver reaches, when toll alerts are on. */
    fun onTollGare(name: String) {
        if (!AppSettings.tollAlertsEnabled) return
        val text = AppSettings.labelOrBlank("toll_gare_fmt").ifBlank { "Péage %s" }
        soundManager?.speak(String.format(text, name))
    }

    /** Applies [change], then re-derives the shown alert (announcing a new one) and the rain limit. */
    private fun update(change: (GpsRenderState) -> GpsRenderState) {
        synchronized(lock) {
            val next = change(_renderState.value)
            val now = System.currentTimeMillis()
            val active = activeAlerts(next, now)
            announced.retainAll(active.map { it.first } + listOfNotNull(tollKey(next)))
            val shown = active.firstOrNull()
            if (shown != null && announced.add(shown.first)) announce(shown.second)
            val toll = tollKey(next)
            if (toll != null && announced.add(toll) && AppSettings.tollProximitySoundEnabled && AppSettings.tollAlertsEnabled) {
                soundManager?.playAlert(RoadAlertState.Kind.TOLL_PROXIMITY)
            }
            _renderState.value = next.copy(roadAlert = shown?.second, rainLimit = rainLimit(next.weatherCode))
        }
    }

    private fun tollKey(s: GpsRenderState): String? =
        if (s.tollAheadDistanceM != null) "toll:${s.tollAheadName}" else null

    /** Active alerts, most urgent first, each with the key that keeps it from being announced twice. */
    private fun activeAlerts(s: GpsRenderState, now: Long): List<Pair<String, RoadAlertState>> {
        val out = ArrayList<Pair<String, RoadAlertState>>()
        signHazard?.takeIf { now < it.dismissAtMs && enabled(it.kind) }
            ?.let { out += "sign:${it.kind}@${it.triggeredAtMs}" to it }
        val limit = s.speedLimitKmh
        if (limit != null && s.speedKmh > limit + AppSettings.overspeedRedThresholdKmh) {
            if (overspeedSinceMs == 0L) overspeedSinceMs = now
            if (enabled(RoadAlertState.Kind.OVERSPEED)) {
                out += "overspeed" to alert(RoadAlertState.Kind.OVERSPEED, "alert_overspeed", "Excès de vitesse", limit, overspeedSinceMs)
            }
        } else overspeedSinceMs = 0L
        val h = maxHeightM
        if (h != null && AppSettings.effectiveVehicleHeightM() > h && enabled(RoadAlertState.Kind.HEIGHT_LIMIT)) {
            out += "height:$h" to alert(RoadAlertState.Kind.HEIGHT_LIMIT, "alert_height_limit", "Hauteur limitée %s m", null, now, h)
        }
        val w = maxWeightT
        if (w != null && AppSettings.effectiveVehicleWeightT() > w && enabled(RoadAlertState.Kind.WEIGHT_LIMIT)) {
            out += "weight:$w" to alert(RoadAlertState.Kind.WEIGHT_LIMIT, "alert_weight_limit", "Poids limité %s t", null, now, w)
        }
        if (iceRisk && enabled(RoadAlertState.Kind.ICE_RISK)) {
            out += "ice" to alert(RoadAlertState.Kind.ICE_RISK, "alert_ice_risk", "Risque de verglas", null, now)
        }
        // The drive starts at the first speed of [STILL_KMH] or more; standing still for [REST_STOP_MS] ends it.
        // Timed on the elapsed-time clock, which also gives the rest alert's trigger time.
        val elapsed = SystemClock.elapsedRealtime()
        if (s.speedKmh >= STILL_KMH) {
            stillSinceMs = 0L
            if (drivingSinceMs == 0L) drivingSinceMs = elapsed
        } else {
            if (stillSinceMs == 0L) stillSinceMs = elapsed
            if (elapsed - stillSinceMs >= REST_STOP_MS) drivingSinceMs = 0L
        }
        val restAt = drivingSinceMs + REST_AFTER_MS
        if (drivingSinceMs != 0L && elapsed >= restAt && enabled(RoadAlertState.Kind.REST_ALERT)) {
            out += "rest@$restAt" to alert(RoadAlertState.Kind.REST_ALERT, "alert_rest", "Temps de faire une pause", null, restAt)
        }
        return out
    }

    private fun alert(kind: RoadAlertState.Kind, key: String, fallback: String, limit: Int?, since: Long, vararg args: Any) =
        RoadAlertState(kind, AppSettings.labelOrBlank(key).ifBlank { fallback }.format(*args), 0, limit, since, Long.MAX_VALUE)

    private fun announce(alert: RoadAlertState) {
        val sm = soundManager ?: return
        sm.playAlert(alert.kind)
        if (AppSettings.alertVoiceEnabled) sm.speak(alert.label)
    }

    companion object {
        /** Distance to the toll ahead under which the driver is at its station. */
        const val GARE_RADIUS_M = 150

        /** A drive this long without a stop raises the rest alert. */
        const val REST_AFTER_MS = 2 * 3_600_000L

        /** Standing still (under [STILL_KMH]) this long is a stop, which ends the drive. */
        const val REST_STOP_MS = 15 * 60_000L
        const val STILL_KMH = 5f

        /** The settings toggle of each alert kind. */
        fun enabled(kind: RoadAlertState.Kind): Boolean = when (kind) {
            RoadAlertState.Kind.SCHOOL -> AppSettings.schoolAlertsEnabled
            RoadAlertState.Kind.SPEED_CAMERA -> AppSettings.cameraAlertsEnabled
            RoadAlertState.Kind.DANGEROUS_CURVE -> AppSettings.curveAlertsEnabled
            RoadAlertState.Kind.STOP_SIGN -> AppSettings.stopSignAlertsEnabled
            RoadAlertState.Kind.TRAFFIC_SIGNAL -> AppSettings.trafficSignalAlertsEnabled
            RoadAlertState.Kind.LEVEL_CROSSING -> AppSettings.levelCrossingAlertsEnabled
            RoadAlertState.Kind.HEIGHT_LIMIT -> AppSettings.heightLimitAlertsEnabled
            RoadAlertState.Kind.WEIGHT_LIMIT -> AppSettings.weightLimitAlertsEnabled
            RoadAlertState.Kind.ICE_RISK -> AppSettings.iceRiskAlertsEnabled
            RoadAlertState.Kind.OVERSPEED -> AppSettings.overspeedAlertsEnabled
            RoadAlertState.Kind.TOLL_PROXIMITY -> AppSettings.tollAlertsEnabled
            RoadAlertState.Kind.REST_ALERT -> AppSettings.restAlertEnabled
            RoadAlertState.Kind.HAZARD, RoadAlertState.Kind.SPEED_DROP -> true
        }
    }
}
