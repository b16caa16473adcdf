package com.eltatec.app.data

import android.content.Context
import android.os.Build
import com.eltatec.app.engine.NearbyPoi
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-process record of the device and of the current drive: device id, app version, the country
 * the road context last reported, the latest fix, the nearby lists and the session's toll figures.
 * [enabled] follows the user's usage-statistics opt-in.
 */
object Telemetry {

    private const val PREFS = "eltatec_telemetry"

    /** The application context from [init], null before. */
    @Volatile var appContext: Context? = null
        private set
    @Volatile private var memoryDeviceId: String? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    val enabled: Boolean
        get() = AppSettings.shareUsageStats

    /** A random id made once and kept in preferences (in memory only before [init]). */
    @Synchronized
    fun deviceId(): String {
        val prefs = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs?.getString("device_id", null) ?: memoryDeviceId ?: UUID.randomUUID().toString()
        memoryDeviceId = id
        prefs?.edit()?.putString("device_id", id)?.apply()
        return id
    }

    fun appVersion(): String {
        val ctx = appContext ?: return "0"
        return runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "0"
    }

    fun userAgent(): String = "EltaTec/${appVersion()} (Android ${Build.VERSION.RELEASE})"

    private val _countryFlow = MutableStateFlow<String?>(null)
    /** ISO code of the country the car is in, null until the road context has told one. */
    val countryFlow: StateFlow<String?> = _countryFlow.asStateFlow()

    /** The current country, or the last one known from an earlier run, or "". */
    fun lastCountryIso(): String = _countryFlow.value
        ?: appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString("country_iso", null)
        ?: ""

    fun setCountryIso(iso: String) {
        val code = iso.uppercase()
        if (_countryFlow.value == code) return
        _countryFlow.value = code
        appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString("country_iso", code)?.apply()
    }

    private val _latestFix = MutableStateFlow<LatLon?>(null)
    val latestFix: StateFlow<LatLon?> = _latestFix.asStateFlow()
    fun setLatestFix(fix: LatLon?) { _latestFix.value = fix }

    /** Counts the fixes logged, so a log reader can tell that new lines came in. */
    @Volatile var logRevision: Long = 0L
        private set
    fun bumpLogRevision() { logRevision++ }

    @Volatile var nearbyFuelStations: List<NearbyPoi> = emptyList()
        private set
    fun setNearbyFuelStations(list: List<NearbyPoi>) { nearbyFuelStations = list }

    @Volatile var nearbyPois: List<NearbyPoi> = emptyList()
        private set
    fun setNearbyPois(list: List<NearbyPoi>) { nearbyPois = list }

    @Volatile var currentWeather: WeatherState? = null
        private set
    fun setCurrentWeather(w: WeatherState?) { currentWeather = w }

    /** The weather hazard last reported (see [pickWeatherHazard]), null when there is none. */
    @Volatile var lastHazard: String? = null
        private set
    fun setLastHazard(hazard: String?) { lastHazard = hazard }

    /** Toll of this session on the motorway sections matched exactly, in euros. */
    @Volatile var sessionTollEurPreciseMotorways: Double = 0.0
        private set
    fun setSessionTollEurPreciseMotorways(eur: Double) { sessionTollEurPreciseMotorways = eur }

    @Volatile var sessionTollMatchedSegments: Int = 0
        private set
    fun setSessionTollMatchedSegments(count: Int) { sessionTollMatchedSegments = count }
}
