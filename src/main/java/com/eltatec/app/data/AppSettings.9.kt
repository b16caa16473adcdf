package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Persistent app settings backed by SharedPreferences.
 *
 * Uses @Volatile for some fields (alert toggles, route exclusions, callbacks)
 * and StateFlow for settings that can be observed reactively.
 */
object AppSettings {

    @Volatile var speedLimitEnabled: Boolean = false; private set
    var phoneAlertsEnabled: Boolean = false; private set
    @Volatile var overspeedAlertsEnabled: Boolean = false; private set
    var restAlertEnabled: Boolean = false; private set
    @Volatile var schoolAlertsEnabled: Boolean = false; private set
    var onboardingCompleted: Boolean = false; private set
    @Volatile var routeExcludeToll: Boolean = false; private set
    @Volatile var routeExcludeFerry: Boolean = false; private set
    @Volatile var routeExcludeMotorway: Boolean = false; private set
    @Volatile var osAlertNotificationsEnabled: Boolean = false; private set
    /**
     * Stays null until init runs. Until then every setter changes only the in-memory field,
     * because the prefs?. chain skips the write.
     */
    private var prefs: SharedPreferences? = null

    enum class RoutingMode { FASTEST, SHORTEST, OPTIMAL }

    /** Initialize from SharedPreferences. */
    fun init(context: Context) {
        val p = context.getSharedPreferences("eltatec_prefs", Context.MODE_PRIVATE)
        // prefs is assigned before the fields are read, so a setter called after init always
        // persists. The keys read below must match the keys the setters write, or saved values are
        // lost on restart.
        prefs = p
        speedLimitEnabled = p.getBoolean("speed_limit_enabled", false)
        phoneAlertsEnabled = p.getBoolean("phone_alerts_enabled", false)
        overspeedAlertsEnabled = p.getBoolean("overspeed_alerts_enabled", false)
        restAlertEnabled = p.getBoolean("rest_alert_enabled", false)
        schoolAlertsEnabled = p.getBoolean("school_alerts_enabled", false)
        onboardingCompleted = p.getBoolean("onboarding_completed", false)
        routeExcludeToll = p.getBoolean("route_exclude_toll", false)
        routeExcludeFerry = p.getBoolean("route_exclude_ferry", false)
        routeExcludeMotorway = p.getBoolean("route_exclude_motorway", false)
        osAlertNotificationsEnabled = p.getBoolean("os_alert_notifications_enabled", false)
        showStationInfo = p.getBoolean("show_station_info", false)
        // An empty string splits to a single blank entry, which the filter drops, so an empty set
        // round-trips as empty. Any blank pieces in a stored list are dropped too.
        preferredFuels = p.getString("preferred_fuels", "")
            ?.split(",")?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
        osmContributionEnabled = p.getBoolean("osm_contribution_enabled", false)
        // Stored values outside 0–20 are pulled back into range on load, so a stored 35 reads as
        // 20 and a stored -5 reads as 0.
        overspeedRedThresholdKmh = p.getInt("overspeed_red_kmh", 3).coerceIn(0, 20)
        soundOverspeedEnabled = p.getBoolean("sound_overspeed", false)
        soundDangerEnabled = p.getBoolean("sound_danger", false)
        sosButtonEnabled = p.getBoolean("sos_button_enabled", false)
        sportKeepScreenOn = p.getBoolean("sport_keep_screen_on", false)
        // The flows start at their constructor defaults, so each one is re-seeded here from the
        // loaded value. Without this, observers would see the default rather than the saved
        // setting.
        _sportKeepScreenOnFlow.value = sportKeepScreenOn
        showNavInstructions = p.getBoolean("nav_instructions", false)
        _showNavInstructionsFlow.value = showNavInstructions
        predictionBarEnabled = p.getBoolean("prediction_bar_enabled", false)
        _predictionBarEnabledFlow.value = predictionBarEnabled
        routingMode = runCatching {
            // If the stored name matches no RoutingMode constant, valueOf throws, and runCatching
            // turns that into FASTEST instead of failing init.
            RoutingMode.valueOf(p.getString("routing_mode", "FASTEST")!!)
        }.getOrDefault(RoutingMode.FASTEST)
        _routingModeFlow.value = routingMode
        showWeather = p.getBoolean("show_weather", false)
        _showWeatherFlow.value = showWeather
        showAverageSpeed = p.getBoolean("show_average_speed", false)
        _showAverageSpeedFlow.value = showAverageSpeed
        offlineMode = p.getBoolean("offline_mode", false)
        _offlineModeFlow.value = offlineMode
        showToll = p.getBoolean("show_toll", false)
        _showTollFlow.value = showToll
        recordTrips = p.getBoolean("record_trips", false)
        _recordTripsFlow.value = recordTrips
        // Default true.
        shareUsageStats = p.getBoolean("share_usage_stats", true)
    }

    private var preferredFuels = emptySet<String>()
    var osmContributionEnabled = false; private set
    /** Red overspeed threshold in km/h over the posted limit, clamped to 0–20. */
    var overspeedRedThresholdKmh = 3; private set
    var soundOverspeedEnabled = false; private set
    var soundDangerEnabled = false; private set
    var sosButtonEnabled = false; private set
    var sportKeepScreenOn = false; private set
    var showNavInstructions = false; private set
    var predictionBarEnabled = false; private set
    var routingMode = RoutingMode.FASTEST; private set
    var showWeather = false; private set
    var showAverageSpeed = false; private set
    var offlineMode = false; private set
    var showToll = false; private set
    var recordTrips = false; private set
    var showNearbyPois = false; private set
    var showJunctionGantry = false; private set
    var showStationInfo = false; private set

    // ---- StateFlow-based reactive getters ----
    // The matching setters emit every change so observers are updated.
    private val _sportKeepScreenOnFlow = MutableStateFlow(false)
    /**
     * A StateFlow drops a value equal to its current one, so calling a setter with an unchanged
     * value emits nothing to collectors.
     */
    private val _showNavInstructionsFlow = MutableStateFlow(false)
    private val _predictionBarEnabledFlow = MutableStateFlow(false)
    private val _routingModeFlow = MutableStateFlow(RoutingMode.FASTEST)
    private val _showWeatherFlow = MutableStateFlow(false)
    private val _showAverageSpeedFlow = MutableStateFlow(false)
    private val _showSpeedGraphFlow = MutableStateFlow(false)
    private val _showNearbyPoisFlow = MutableStateFlow(false)
    private val _showJunctionGantryFlow = MutableStateFlow(false)
    private val _showTollFlow = MutableStateFlow(false)
    private val _offlineModeFlow = MutableStateFlow(false)
    private val _recordTripsFlow = MutableStateFlow(false)
    private val _showStationInfoFlow = MutableStateFlow(false)

    /** Setter for OSM contribution. */
    fun setOsmContributionEnabled(value: Boolean) {
        osmContributionEnabled = value
        // apply() writes to disk asynchronously. The field is set first, so reads in this process
        // see the new value at once, even before the write finishes.
        prefs?.edit()?.putBoolean("osm_contribution_enabled", value)?.apply()
    }

    /** Optional callback invoked when an alert toggle changes. */
    @Volatile var onAlertToggleChanged: (() -> Unit)? = null

    /** Optional callback for eco-mode changes. */
    @Volatile var onEcoModeChanged: (() -> Unit)? = null

    /** Fired when share-usage-stats is turned on. */
    @Volatile var onTelemetryOptInChanged: (() -> Unit)? = null

    fun setPlayGamesSyncEnabled(enabled: Boolean) { setDriveSyncEnabled(enabled) }

    fun setSpeedLimitEnabled(value: Boolean) {
        // changed is captured before the assignment, so onAlertToggleChanged fires only on a real
        // transition. Setting the same value again still writes the key but does not notify.
        val changed = speedLimitEnabled != value
        speedLimitEnabled = value
        prefs?.edit()?.putBoolean("speed_limit_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setPhoneAlertsEnabled(value: Boolean) {
        val changed = phoneAlertsEnabled != value
        phoneAlertsEnabled = value
        prefs?.edit()?.putBoolean("phone_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setOverspeedAlertsEnabled(value: Boolean) {
        val changed = overspeedAlertsEnabled != value
        overspeedAlertsEnabled = value
        prefs?.edit()?.putBoolean("overspeed_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setRestAlertEnabled(value: Boolean) {
        val changed = restAlertEnabled != value
        restAlertEnabled = value
        prefs?.edit()?.putBoolean("rest_alert_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setRecordTrips(value: Boolean) {
        recordTrips = value
        prefs?.edit()?.putBoolean("record_trips", value)?.apply()
        // The plain field, the stored key and the flow are updated together, so polling readers
        // and flow observers agree on the value.
        _recordTripsFlow.value = value
    }

    fun setSchoolAlertsEnabled(value: Boolean) {
        val changed = schoolAlertsEnabled != value
        schoolAlertsEnabled = value
        prefs?.edit()?.putBoolean("school_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setOnboardingCompleted(value: Boolean) {
        onboardingCompleted = value
        prefs?.edit()?.putBoolean("onboarding_completed", value)?.apply()
    }

    fun setRouteExcludeToll(value: Boolean) {
        routeExcludeToll = value
        prefs?.edit()?.putBoolean("route_exclude_toll", value)?.apply()
    }

    fun setRouteExcludeFerry(value: Boolean) {
        routeExcludeFerry = value
        prefs?.edit()?.putBoolean("route_exclude_ferry", value)?.apply()
    }

    fun setRouteExcludeMotorway(value: Boolean) {
        routeExcludeMotorway = value
        prefs?.edit()?.putBoolean("route_exclude_motorway", value)?.apply()
    }

    fun setOsAlertNotificationsEnabled(value: Boolean) {
        osAlertNotificationsEnabled = value
        prefs?.edit()?.putBoolean("os_alert_notifications_enabled", value)?.apply()
    }

    fun setSportKeepScreenOn(value: Boolean) {
        sportKeepScreenOn = value
        prefs?.edit()?.putBoolean("sport_keep_screen_on", value)?.apply()
        _sportKeepScreenOnFlow.value = value
    }

    fun setShowNavInstructions(value: Boolean) {
        showNavInstructions = value
        prefs?.edit()?.putBoolean("nav_instructions", value)?.apply()
        _showNavInstructionsFlow.value = value
    }

    fun setPredictionBarEnabled(value: Boolean) {
        predictionBarEnabled = value
        prefs?.edit()?.putBoolean("prediction_bar_enabled", value)?.apply()
        _predictionBarEnabledFlow.value = value
    }

    fun setRoutingMode(mode: RoutingMode) {
        routingMode = mode
        prefs?.edit()?.putString("routing_mode", mode.name)?.apply()
        // The enum's name is what gets persisted, and init reads it back with valueOf. Renaming a
        // constant therefore sends existing users back to FASTEST.
        _routingModeFlow.value = mode
    }

    fun setShowAverageSpeed(value: Boolean) {
        showAverageSpeed = value
        prefs?.edit()?.putBoolean("show_average_speed", value)?.apply()
        _showAverageSpeedFlow.value = value
    }

    fun setOfflineMode(value: Boolean) {
        offlineMode = value
        prefs?.edit()?.putBoolean("offline_mode", value)?.apply()
        _offlineModeFlow.value = value
    }

    fun setShowToll(value: Boolean) {
        showToll = value
        prefs?.edit()?.putBoolean("show_toll", value)?.apply()
        _showTollFlow.value = value
    }

    fun setShowWeather(value: Boolean) {
        showWeather = value
        prefs?.edit()?.putBoolean("show_weather", value)?.apply()
        _showWeatherFlow.value = value
    }

    var rainSpeedLimitEnabled = false; private set

    fun setRainSpeedLimitEnabled(value: Boolean) {
        rainSpeedLimitEnabled = value
        prefs?.edit()?.putBoolean("rain_speed_limit", value)?.apply()
    }

    /**
     * Share anonymous usage stats.
     */
    var shareUsageStats = true
        private set

    fun setShareUsageStats(value: Boolean) {
        // turningOn is computed before the field is overwritten. The callback fires only on a
        // false-to-true change, never when turning off or re-setting true.
        val turningOn = value && !shareUsageStats
        shareUsageStats = value
        prefs?.edit()?.putBoolean("share_usage_stats", value)?.apply()
        if (turningOn) onTelemetryOptInChanged?.invoke()
    }

    fun setPreferredFuels(fuels: Set<String>) {
        // The set is joined with commas, so {"diesel","e10"} is stored as "diesel,e10". A fuel
        // name that itself contains a comma comes back as two entries after the next init.
        preferredFuels = fuels
        prefs?.edit()?.putString("preferred_fuels", fuels.joinToString(","))?.apply()
    }

    fun getPreferredFuels(): Set<String> = preferredFuels

    fun setOverspeedRedThresholdKmh(value: Int) {
        // The value is clamped before it is both stored in memory and persisted, so the saved
        // value is always within 0–20, for example 25 is saved as 20.
        overspeedRedThresholdKmh = value.coerceIn(0, 20)
        prefs?.edit()?.putInt("overspeed_red_kmh", overspeedRedThresholdKmh)?.apply()
    }

    fun setSoundOverspeedEnabled(value: Boolean) {
        soundOverspeedEnabled = value
        prefs?.edit()?.putBoolean("sound_overspeed", value)?.apply()
    }

    fun setSoundDangerEnabled(value: Boolean) {
        soundDangerEnabled = value
        prefs?.edit()?.putBoolean("sound_danger", value)?.apply()
    }

    fun setSosButtonEnabled(value: Boolean) {
        sosButtonEnabled = value
        prefs?.edit()?.putBoolean("sos_button_enabled", value)?.apply()
    }

    var showSpeedGraph = false; private set

    fun setShowSpeedGraph(value: Boolean) {
        showSpeedGraph = value
        prefs?.edit()?.putBoolean("show_speed_graph", value)?.apply()
        _showSpeedGraphFlow.value = value
    }

    fun setShowNearbyPois(value: Boolean) {
        showNearbyPois = value
        prefs?.edit()?.putBoolean("show_nearby_pois", value)?.apply()
        _showNearbyPoisFlow.value = value
    }

    fun setShowJunctionGantry(value: Boolean) {
        showJunctionGantry = value
        prefs?.edit()?.putBoolean("show_junction_gantry", value)?.apply()
        _showJunctionGantryFlow.value = value
    }

    fun setShowStationInfo(value: Boolean) {
        showStationInfo = value
        prefs?.edit()?.putBoolean("show_station_info", value)?.apply()
        _showStationInfoFlow.value = value
    }

}
