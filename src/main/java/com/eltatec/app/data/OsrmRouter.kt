package com.eltatec.app.data

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The routing client of the active destination. It asks an OSRM-style routing server
 * ([AppSettings.routingServerUrl]) for the route with its steps, publishes the steps in [stepsFlow]
 * for the turn-by-turn engine, and keeps the route with the destination so a restart resumes it.
 */
object OsrmRouter {
    private const val TAG = "OsrmRouter"
    private const val TIMEOUT_MS = 15_000

    /** One lane at a maneuver, as OSRM lists it: the arrows painted on it and whether it leads on. */
    data class Lane(val indications: List<String>, val valid: Boolean)

    /**
     * One maneuver of the route. [distanceM] and [durationS] run from this maneuver to the next;
     * [geometry] is that stretch as a polyline6 string; a missing bearing is -1.
     */
    data class Step(
        val lat: Double,
        val lon: Double,
        val distanceM: Int,
        val durationS: Int,
        val maneuverType: String,
        val maneuverModifier: String,
        val roadName: String,
        val exitNumber: Int,
        val geometry: String = "",
        val bearingBefore: Int = -1,
        val bearingAfter: Int = -1,
        val lanes: List<Lane> = emptyList(),
    )

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @Volatile private var routeJob: Job? = null

    private val _stepsFlow = MutableStateFlow<List<Step>>(emptyList())
    val stepsFlow: StateFlow<List<Step>> = _stepsFlow.asStateFlow()

    /**
     * Requests the route from ([lat], [lon]) to ([destLat], [destLon]) for [vehicleType], replacing a
     * request still running. On success the steps are published and the route is stored with the
     * active destination; on failure the current steps stay.
     */
    fun start(lat: Double, lon: Double, destLat: Double, destLon: Double, vehicleType: AppSettings.VehicleType): Job {
        routeJob?.cancel()
        return scope.launch {
            val route = runCatching { fetchRoute(lat, lon, destLat, destLon, vehicleType) }
                .onFailure { Log.w(TAG, "route request failed: ${it.message}") }
                .getOrNull() ?: return@launch
            ensureActive()
            val stepsJson = route.getJSONArray("legs").getJSONObject(0).getJSONArray("steps")
            AppSettings.setActiveDestinationRoute(
                (route.optDouble("distance") / 1000.0).toFloat(), route.optDouble("duration").roundToInt(),
                vehicleType.name, destLat, destLon,
            )
            AppSettings.setActiveDestinationStepsJson(stepsJson.toString())
            _stepsFlow.value = parseSteps(stepsJson)
            Log.i(TAG, "route: ${_stepsFlow.value.size} steps, ${route.optDouble("distance").toInt()} m")
        }.also { routeJob = it }
    }

    private fun fetchRoute(lat: Double, lon: Double, destLat: Double, destLon: Double, vehicleType: AppSettings.VehicleType): JSONObject? {
        val profile = when (vehicleType) {
            AppSettings.VehicleType.PEDESTRIAN -> "walking"
            AppSettings.VehicleType.BICYCLE -> "cycling"
            else -> "driving"
        }
        val exclude = listOfNotNull(
            "toll".takeIf { AppSettings.getRoutingExcludeTolls() },
            "motorway".takeIf { AppSettings.getRoutingExcludeHighways() },
            "ferry".takeIf { AppSettings.getRoutingExcludeFerries() },
        )
        val url = AppSettings.routingServerUrl.trimEnd('/') + "/route/v1/$profile/" +
            "%.6f,%.6f;%.6f,%.6f".format(Locale.US, lon, lat, destLon, destLat) +
            "?steps=true&geometries=polyline6&overview=full" +
            (if (exclude.isEmpty()) "" else "&exclude=" + exclude.joinToString(","))
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
            setRequestProperty("User-Agent", Telemetry.userAgent())
        }
        try {
            val ok = conn.responseCode in 200..299
            val body = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            val root = runCatching { JSONObject(body) }.getOrNull()
            if (!ok || root?.optString("code") != "Ok") {
                Log.w(TAG, "HTTP ${conn.responseCode}: ${root?.optString("code")} ${root?.optString("message")}")
                return null
            }
            return root.getJSONArray("routes").optJSONObject(0)
        } finally {
            conn.disconnect()
        }
    }

    /** OSRM steps (a leg's `steps` array) as [Step]s. */
    private fun parseSteps(steps: JSONArray): List<Step> = (0 until steps.length()).map { i ->
        val s = steps.getJSONObject(i)
        val maneuver = s.getJSONObject("maneuver")
        val location = maneuver.getJSONArray("location")
        val lanes = s.optJSONArray("intersections")?.optJSONObject(0)?.optJSONArray("lanes")
        Step(
            lat = location.getDouble(1),
            lon = location.getDouble(0),
            distanceM = s.optDouble("distance", 0.0).roundToInt(),
            durationS = s.optDouble("duration", 0.0).roundToInt(),
            maneuverType = maneuver.optString("type"),
            maneuverModifier = maneuver.optString("modifier"),
            roadName = s.optString("name"),
            exitNumber = maneuver.optInt("exit", 0),
            geometry = s.optString("geometry"),
            bearingBefore = maneuver.optInt("bearing_before", -1),
            bearingAfter = maneuver.optInt("bearing_after", -1),
            lanes = (0 until (lanes?.length() ?: 0)).map { j ->
                val lane = lanes!!.getJSONObject(j)
                val arrows = lane.optJSONArray("indications")
                Lane((0 until (arrows?.length() ?: 0)).map { arrows!!.getString(it) }, lane.optBoolean("valid", true))
            },
        )
    }

    /**
     * Decodes an encoded polyline (Google's algorithm; [precision] 6 for OSRM's polyline6) into
     * `[lat, lon]` pairs. A truncated string yields the points decoded before the break.
     */
    fun decodePolyline(encoded: String, precision: Int): List<DoubleArray> =
        PolylineCodec.decode(encoded, precision).map { (lat, lon) -> doubleArrayOf(lat, lon) }

    /** Brings back the steps stored with the active destination, after a restart of the app. */
    fun restoreFromDisk() {
        if (!AppSettings.hasActiveDestination()) return
        val json = AppSettings.getActiveDestinationStepsJson() ?: return
        runCatching { parseSteps(JSONArray(json)) }
            .onSuccess { _stepsFlow.value = it }
            .onFailure { Log.w(TAG, "stored steps unreadable: ${it.message}") }
    }

    /** Replaces the steps without a request (the navigation simulator's fixtures). */
    fun setStepsForTesting(steps: List<Step>) {
        _stepsFlow.value = steps
    }

    /** Forgets the steps of the current route and drops a request still running. */
    fun clearSteps() {
        routeJob?.cancel()
        _stepsFlow.value = emptyList()
    }
}
