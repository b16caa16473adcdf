package com.eltatec.app.data.garmin

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * GarminBridge — ConnectIQ integration stub.
 *
 * The Connect IQ Mobile SDK is not bundled, so no Garmin device is ever
 * reported as available and nothing is sent.
 *
 * Every method returns early when the SDK is absent, so callers can invoke
 * it without guard checks.
 */
object GarminBridge {

    // EltaTec Connect IQ app UUID
    private const val ELTATEC_APP_UUID = "f673ca8c71724197acf75c150bd7384d"

    /**
     * Set once by initialize and never reset. pollKnownDevices and pushStats do nothing until it
     * is true.
     */
    @Volatile private var initialized = false

    @Volatile private var appContext: Context? = null

    private val _available = MutableStateFlow(false)

    /** Whether a Garmin device is available. */
    val available: StateFlow<Boolean> = _available.asStateFlow()

    // ── Initialise ────────────────────────────────────────────────────────────

    /**
     * Initialise the ConnectIQ link.
     *
     * Safe to call multiple times — subsequent calls are ignored.
     */
    fun initialize(context: Context) {
        // Only the first context is kept. Later calls, even with a different context, change
        // nothing.
        if (initialized) return
        // The application context is stored instead of the caller's, so this long-lived object
        // does not hold on to an Activity.
        appContext = context.applicationContext
        initialized = true
        // The Connect IQ SDK is not bundled; availability stays false.
        android.util.Log.i("GarminBridge", "initialize: stub — Connect IQ Mobile SDK not bundled (drop AAR in app/libs/)")
    }

    /** Poll known Garmin devices to update [available]. */
    fun pollKnownDevices() {
        if (!initialized) return
        // Stub: without the SDK there are no devices to find.
        _available.value = false
    }

    // ── Trip stats ─────────────────────────────────────────────────────────────

    /**
     * Push current trip statistics to the connected Garmin device.
     * @return `true` if at least one device accepted the message.
     */
    fun pushStats(payload: TripStatsPayload): Boolean {
        if (!initialized) return false
        // Available is never set to true here, so this returns false for every payload.
        if (!_available.value) return false
        // Stub: nothing to send until the Connect IQ SDK is present.
        return false
    }

    // ── Route push ────────────────────────────────────────────────────────────

    /**
     * Push planned route waypoints to the Garmin device.
     *
     * Only handled for bicycle and pedestrian modes — other vehicles are ignored.
     *
     * @return `true` if at least one device accepted the message.
     */
    fun pushRoute(
        isLoop: Boolean,
        distanceKm: Float,
        elevationHint: Int,
        durationMin: Int,
        roadName: String,
        lats: DoubleArray,
        lons: DoubleArray
    ): Boolean {
        // The vehicle check runs first, so other vehicle types are rejected even when a device is
        // available.
        if (AppSettings.vehicleType !in setOf(AppSettings.VehicleType.BICYCLE, AppSettings.VehicleType.PEDESTRIAN)) {
            android.util.Log.d("GarminBridge", "pushRoute skipped — vehicle is ${AppSettings.vehicleType}")
            return false
        }
        // A route needs at least two points and one longitude per latitude. For example, 3
        // latitudes with 2 longitudes is rejected.
        if (lats.size < 2 || lons.size != lats.size) {
            android.util.Log.d("GarminBridge", "pushRoute skipped — invalid waypoints")
            return false
        }
        if (!_available.value) {
            android.util.Log.d("GarminBridge", "pushRoute skipped — no Garmin device available (AAR missing)")
            return false
        }
        android.util.Log.i("GarminBridge", "pushRoute stubbed — payload would be ${if (isLoop) "loop" else "nav"} ${distanceKm} km, ${lats.size} waypoints")
        return false
    }

    // ── Payload ───────────────────────────────────────────────────────────────

    data class TripStatsPayload(
        val speedKmh: Float,
        val distanceKm: Float,
        val paceSecPerKm: Int?,
        val avgSpeedKmh: Float?,
        val elevationGainM: Float,
        val isWalking: Boolean,
        val navType: String? = null,
        val navModifier: String? = null,
        val navDistanceM: Int? = null,
        val navRoadName: String? = null,
        val navExitNumber: Int = 0,
    )

    /**
     * Null entries are filtered out, so absent optional fields are left out instead of being sent
     * as null. The returned map never contains a null value.
     */
    fun buildPayloadMap(payload: TripStatsPayload): Map<String, Any?> = buildMap {
        put("speedKmh", payload.speedKmh)
        put("distanceKm", payload.distanceKm)
        put("paceSecPerKm", payload.paceSecPerKm)
        put("avgSpeedKmh", payload.avgSpeedKmh)
        put("elevationGainM", payload.elevationGainM)
        put("isWalking", payload.isWalking)
        put("navType", payload.navType)
        put("navModifier", payload.navModifier)
        put("navDistanceM", payload.navDistanceM)
        put("navRoadName", payload.navRoadName)
        /**
         * An exit number of zero or below becomes null and is then filtered out. For example,
         * navExitNumber 0 gives no "navExitNumber" key.
         */
        put("navExitNumber", if (payload.navExitNumber > 0) payload.navExitNumber else null)
    }.filterValues { it != null }
}
