package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableFloatStateOf
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide settings backed by SharedPreferences, with observable flows for
 * the values the UI reacts to.
 */
object AppSettings {

    /**
     * Stays null until something assigns it. Every write below goes through prefs?., so a write
     * made before then is dropped without error and is never persisted.
     */
    private var prefs: SharedPreferences? = null

    // ── State ─────────────────────────────────────────────────────────────────

    private val _themeModeFlow = MutableStateFlow(ThemeMode.AUTO)
    val themeModeFlow: StateFlow<ThemeMode> = _themeModeFlow.asStateFlow()

    /**
     * This plain property and _themeModeFlow hold the same value separately. A change must set
     * both, or direct readers and flow collectors will disagree. The same holds for every property
     * paired with a flow below.
     */
    var themeMode: ThemeMode = ThemeMode.AUTO
        private set

    // ── Feature toggles ───────────────────────────────────────────────────────
    @Volatile var speedLimitEnabled = true
        private set

    @Volatile var schoolAlertsEnabled = true
        private set

    @Volatile var levelCrossingAlertsEnabled = true
        private set

    var curveAlertsEnabled = true
        private set

    /** Master toggle for stop-sign safety alerts. */
    var stopSignAlertsEnabled = true
        private set

    /** Master toggle for traffic-signal safety alerts. */
    var trafficSignalAlertsEnabled = true
        private set

    /** Height-limit ahead alerts. Default ON. */
    var heightLimitAlertsEnabled = true
        private set

    /** Toll ahead alerts. Default ON. */
    @Volatile var tollAlertsEnabled = true
        private set

    /** Weight-limit alerts. Default ON. */
    var weightLimitAlertsEnabled = true
        private set

    /** Ice risk alerts. Default ON. */
    var iceRiskAlertsEnabled = true
        private set

    /** Use official prices. Default ON. */
    var officialPricesEnabled = true
        private set

    /** Show the SOS button on the drive screen. Default ON. */
    var sosButtonEnabled = true
        private set

    /** Allow speed-limit overspeed sounds/TTS. */
    var soundOverspeedEnabled = true
        private set

    /** Allow danger/collision proximity sounds and TTS. */
    var soundDangerEnabled = true
        private set

    /** TTS voice name override. Empty = use the system default. */
    var alertVoiceName = ""
        private set

    /** TTS speech rate multiplier. 1.0 = system default. */
    var alertVoiceRate = 1.0f
        private set

    /** Duck media playback when a voice alert fires. On by default. */
    var duckMusicOnAlerts = true
        private set

    /** Extra km/h over the speed limit before the red overspeed zone activates. Default 5. */
    var overspeedRedThresholdKmh = 5
        private set

    /** Check for app updates automatically. Default ON. */
    var autoUpdateCheckEnabled = true
        private set

    /** Seconds of advance warning for alerts. Default 10. */
    var alertLeadTimeSeconds = 10
        private set

    private val _keepScreenOnFlow = MutableStateFlow(false)
    val keepScreenOnFlow: StateFlow<Boolean> = _keepScreenOnFlow.asStateFlow()

    private val _navVoiceEnabledFlow = MutableStateFlow(true)
    val navVoiceEnabledFlow: StateFlow<Boolean> = _navVoiceEnabledFlow.asStateFlow()
    var navVoiceEnabled = true
        private set

    // ── Navigation instructions ───────────────────────────────────────────────

    private val _showNavInstructionsFlow = MutableStateFlow(true)
    val showNavInstructionsFlow: StateFlow<Boolean> = _showNavInstructionsFlow.asStateFlow()

    var showNavInstructions = true
        private set

    // ── Predictable Alerts bar ────────────────────────────────────────────────

    private val _predictionBarEnabledFlow = MutableStateFlow(false)
    val predictionBarEnabledFlow: StateFlow<Boolean> = _predictionBarEnabledFlow.asStateFlow()

    /** Show upcoming speed-camera alerts in the prediction bar. */
    var barShowSpeedCamera = true
        private set

    /** Show upcoming control zone alerts in the prediction bar. */
    var barShowControlZone = true
        private set

    /** Show upcoming community hazard alerts in the prediction bar. */
    var barShowCommunityHazard = true
        private set

    /** Show upcoming dangerous-curve alerts in the prediction bar. */
    var barShowDangerousCurve = true
        private set

    /** Show upcoming weather-condition alerts in the prediction bar. */
    var barShowWeather = true
        private set

    // ── Driving mode ──────────────────────────────────────────────────────────

    private val _drivingModeEnabledFlow = MutableStateFlow(false)
    val drivingModeEnabledFlow: StateFlow<Boolean> = _drivingModeEnabledFlow.asStateFlow()

    private val _drivingModeAutoFlow = MutableStateFlow(true)
    val drivingModeAutoFlow: StateFlow<Boolean> = _drivingModeAutoFlow.asStateFlow()

    var drivingModeAuto = true
        private set

    private val _useHmmMapMatchingFlow = MutableStateFlow(false)
    val useHmmMapMatchingFlow: StateFlow<Boolean> = _useHmmMapMatchingFlow.asStateFlow()

    // ── Turn-by-turn tuning ───────────────────────────────────────────────────

    /**
     * Where the navigation voice prompt is routed.
     *
     *  AUTO        — default routing.
     *  MEDIA       — prefer a media output (car stereo, headphones).
     *  PHONE_ONLY  — phone earpiece/speaker only.
     */
    enum class NavAudioOutput { AUTO, MEDIA, PHONE_ONLY }

    private val _navAudioOutputFlow = MutableStateFlow(NavAudioOutput.AUTO)
    val navAudioOutputFlow: StateFlow<NavAudioOutput> = _navAudioOutputFlow.asStateFlow()
    var navAudioOutput: NavAudioOutput = NavAudioOutput.AUTO
        private set

    // ── Routing ───────────────────────────────────────────────────────────────

    enum class RoutingMode { FASTEST, SHORTEST, OPTIMAL }

    private val _routingModeFlow = MutableStateFlow(RoutingMode.FASTEST)
    val routingModeFlow: StateFlow<RoutingMode> = _routingModeFlow.asStateFlow()
    var routingMode: RoutingMode = RoutingMode.FASTEST
        private set

    private val _ecoModeEnabledFlow = MutableStateFlow(false)
    val ecoModeEnabledFlow: StateFlow<Boolean> = _ecoModeEnabledFlow.asStateFlow()

    // ── Weather alerts ────────────────────────────────────────────────────────

    private val _showWeatherFlow = MutableStateFlow(true)
    val showWeatherFlow: StateFlow<Boolean> = _showWeatherFlow.asStateFlow()
    var showWeather = true
        private set

    @Volatile var cameraAlertsEnabled = true
        private set

    // ── Speed tracking ────────────────────────────────────────────────────────

    private val _showAverageSpeedFlow = MutableStateFlow(true)
    val showAverageSpeedFlow: StateFlow<Boolean> = _showAverageSpeedFlow.asStateFlow()
    var showAverageSpeed = true
        private set

    private val _showSpeedGraphFlow = MutableStateFlow(true)
    val showSpeedGraphFlow: StateFlow<Boolean> = _showSpeedGraphFlow.asStateFlow()
    var showSpeedGraph = true
        private set

    // ── Google Drive sync ─────────────────────────────────────────────────────

    /** Whether Drive sync is enabled. Default OFF. */
    private val _driveSyncFlow = MutableStateFlow(false)
    val driveSyncFlow: StateFlow<Boolean> = _driveSyncFlow.asStateFlow()

    /** Time of the most recent Drive sync. 0 = never synced. */
    private val _driveLastSyncFlow = MutableStateFlow(0L)
    val driveLastSyncFlow: StateFlow<Long> = _driveLastSyncFlow.asStateFlow()

    /** Email of the signed-in Drive account. */
    private val _driveSignedInEmailFlow = MutableStateFlow("")
    val driveSignedInEmailFlow: StateFlow<String> = _driveSignedInEmailFlow.asStateFlow()
    var driveSignedInEmail = ""
        private set

    private val _sportSubModeFlow = MutableStateFlow(SportSubMode.BICYCLE)
    val sportSubModeFlow: StateFlow<SportSubMode> = _sportSubModeFlow.asStateFlow()
    var sportSubMode: SportSubMode = SportSubMode.BICYCLE
        private set

    private val _gaugeDisplayModeFlow = MutableStateFlow(GaugeDisplayMode.NUMERIC)
    val gaugeDisplayModeFlow: StateFlow<GaugeDisplayMode> = _gaugeDisplayModeFlow.asStateFlow()
    var gaugeDisplayMode: GaugeDisplayMode = GaugeDisplayMode.NUMERIC
        private set

    /** Sport HUD gauge mode. */
    private val _gaugeModeFlow = MutableStateFlow(false)
    val gaugeModeFlow: StateFlow<Boolean> = _gaugeModeFlow.asStateFlow()

    // ── Sport HUD screen lock ─────────────────────────────────────────────────

    /** Keep the screen on while the Sport HUD is visible. */
    private val _sportKeepScreenOnFlow = MutableStateFlow(false)
    val sportKeepScreenOnFlow: StateFlow<Boolean> = _sportKeepScreenOnFlow.asStateFlow()

    // ── Sport mode hints ──────────────────────────────────────────────────────
    // One-shot events without replay; one extra slot buffers a pending hint.
    private val _sportModeHintEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val sportModeHintEvents: SharedFlow<Boolean> = _sportModeHintEvents.asSharedFlow()

    // ── Offline / service start preference ───────────────────────────────────

    /** When true the user prefers to run in offline mode (no network). */
    private val _offlineModeFlow = MutableStateFlow(false)
    val offlineModeFlow: StateFlow<Boolean> = _offlineModeFlow.asStateFlow()

    /** OSM tile cache size limit (MB). Default 50 MB. */
    var cacheSizeLimitMb: Int = 50
        private set

    // ── Vehicle + toll ────────────────────────────────────────────────────────

    /** The user's vehicle type. */
    enum class VehicleType {
        PEDESTRIAN,   // 🚶
        BICYCLE,      // 🚴
        MOTORCYCLE,   // 🏍️
        CAR,          // 🚗
        CAMPER_VAN,   // 🚐
        TRUCK,        // 🚚
        SEMI_TRAILER  // 🚛
    }

    private val _vehicleTypeFlow = MutableStateFlow(VehicleType.CAR)
    val vehicleTypeFlow: StateFlow<VehicleType> = _vehicleTypeFlow.asStateFlow()
    var vehicleType: VehicleType = VehicleType.CAR
        private set

    /** Show toll info. Default ON. */
    private val _showTollFlow = MutableStateFlow(true)
    val showTollFlow: StateFlow<Boolean> = _showTollFlow.asStateFlow()
    var showToll: Boolean = true
        private set

    /** Custom toll rates JSON (user-defined). Empty by default. */
    var customTollRatesJson: String = ""
        private set

    /** Record driven trips. Default ON. */
    private val _recordTripsFlow = MutableStateFlow(true)
    val recordTripsFlow: StateFlow<Boolean> = _recordTripsFlow.asStateFlow()
    var recordTrips: Boolean = true
        private set

    /** Download offline map data only on WiFi. Default ON. */
    var offlineDownloadWifiOnly: Boolean = true
        private set

    // ── Gauge themes ──────────────────────────────────────────────────────────
    /** Gauge visual theme key. Default "classic". */
    var gaugeTheme: String = "classic"
        private set

    // Sport HUD digit appearance
    /** Digit theme (font style) for the HUD numbers. Default "default". */
    var digitalTheme: String = "default"
        private set
    /** Sport HUD speed number animation. Default "static". */
    var digitAnimation: String = "static"
        private set
    /** Sport HUD digit rendering style. Default "normal". */
    var digitStyle: String = "normal"
        private set

    // ── Map auto-pan / Bird's Eye ─────────────────────────────────────────────

    private val _birdEyeModeFlow = MutableStateFlow(false)
    val birdEyeModeFlow: StateFlow<Boolean> = _birdEyeModeFlow.asStateFlow()

    private val _tabletSplitViewFlow = MutableStateFlow(true)
    val tabletSplitViewFlow: StateFlow<Boolean> = _tabletSplitViewFlow.asStateFlow()
    var tabletSplitView: Boolean = true
        private set

    // ── Drag-zoom memory ──────────────────────────────────────────────────────
    private val _birdEyeZoom = mutableFloatStateOf(9.5f)
    /**
     * Compose snapshot state rather than a flow. Composables that read it recompose when it
     * changes.
     */
    private val _sportMapZoom = mutableFloatStateOf(17f)

    // ── Nearby POIs ───────────────────────────────────────────────────────────

    private val _showNearbyPoisFlow = MutableStateFlow(true)
    val showNearbyPoisFlow: StateFlow<Boolean> = _showNearbyPoisFlow.asStateFlow()
    var showNearbyPois: Boolean = true
        private set

    /** Show junction/exit signs at motorway intersections. Default ON. */
    private val _showJunctionGantryFlow = MutableStateFlow(true)
    val showJunctionGantryFlow: StateFlow<Boolean> = _showJunctionGantryFlow.asStateFlow()
    var showJunctionGantry: Boolean = true
        private set

    // ── Active destination + waypoints ────────────────────────────────────────

    private val hasActiveDestinationFlow = MutableStateFlow(false)
    /**
     * NaN marks "no destination". Every comparison with NaN is false, so test with isNaN() rather
     * than ==.
     */
    @Volatile private var destinationLat: Double = Double.NaN
    @Volatile private var destinationLon: Double = Double.NaN
    @Volatile private var destinationLabel: String = ""

    private val _waypointsFlow = MutableStateFlow<List<Waypoint>>(emptyList())
    val waypointsFlow: StateFlow<List<Waypoint>> = _waypointsFlow
    /**
     * Read-only List that is replaced as a whole rather than changed in place. persistWaypoints
     * saves it and then publishes it to _waypointsFlow.
     */
    private var activeWaypoints: List<Waypoint> = emptyList()

    private val _routeCacheFlow = MutableStateFlow(0L)
    val routeCacheFlow: StateFlow<Long> = _routeCacheFlow

    // ── Hourly rest alert ─────────────────────────────────────────────────────

    var restAlertEnabled: Boolean = true
        private set

    var phoneAlertsEnabled: Boolean = true
        private set

    /** OS notifications for alerts. Default ON. */
    @Volatile var osAlertNotificationsEnabled: Boolean = true
        private set

    // ── Community tab ─────────────────────────────────────────────────────────

    private val _communityEnabledFlow = MutableStateFlow(false)
    val communityEnabledFlow: StateFlow<Boolean> = _communityEnabledFlow.asStateFlow()

    // ── AI Copilot ────────────────────────────────────────────────────────────

    enum class AiPersonality { NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC }

    @Volatile var aiFeatureDriveStatus: Boolean = true
        private set

    @Volatile var aiFeatureSportCoach: Boolean = true
        private set

    @Volatile var aiFeaturePredictionBrief: Boolean = true
        private set

    @Volatile var aiFeatureTripAnalysis: Boolean = true
        private set

    @Volatile var hourlyJokesEnabled: Boolean = true
        private set

    @Volatile var leaderboardDisplayName: String = ""
        private set

    @Volatile var aiPersonality: AiPersonality = AiPersonality.NEUTRAL
        private set

    @Volatile var sportLockButtonEnabled: Boolean = true
        private set

    // ── Circuit ───────────────────────────────────────────────────────────────

    @Volatile var circuitCalibrationLap: Boolean = true
        private set

    @Volatile var circuitTtsDelta: Boolean = true
        private set

    /**
     * Volatile only covers the reference. Publish changes by assigning a new list so other threads
     * see a complete one.
     */
    @Volatile var circuitRecentNames: List<String> = emptyList()
        private set

    @Volatile var currentCircuitName: String = ""
        private set

    // ── Fuel stations ─────────────────────────────────────────────────────────

    private val _showStationInfoFlow = MutableStateFlow(true)
    val showStationInfoFlow: StateFlow<Boolean> = _showStationInfoFlow.asStateFlow()

    var showStationInfo: Boolean = true
        private set

    /** Preferred fuel types. */
    var preferredFuels: Set<String> = setOf("E10", "DIESEL_B7")
        private set

    var autoStartTripThresholdKmh: Int = 5
        private set

    // ── Business mileage log ─────────────────────────────────────────────────

    private val _businessModeEnabledFlow = MutableStateFlow(false)
    val businessModeEnabledFlow: StateFlow<Boolean> = _businessModeEnabledFlow.asStateFlow()

    private val _businessTripActiveFlow = MutableStateFlow(false)
    val businessTripActiveFlow: StateFlow<Boolean> = _businessTripActiveFlow.asStateFlow()

    /** Known client names. */
    var knownClients: List<String> = emptyList()
        private set

    /**
     * Public entry point for the 100 m nearness test against a saved recent destination.
     */
    fun isNearRecentDestination(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        recentDestinationIsNear(lat, lon, recent)

    /** True when [recent] lies within 100 m of the given point. */
    private fun recentDestinationIsNear(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        metresApart(recent.lat, recent.lon, lat, lon) <= 100.0

    /**
     * Only the first (primary) locale is used. Any language not listed falls back to EN.
     */
    private fun detectPhoneLanguage(context: Context): Language {
        val lang = context.applicationContext.resources.configuration
            .locales[0].language.lowercase()
        return when (lang) {
            "sv" -> Language.SE
            // Modern and legacy ISO codes for Hebrew and Norwegian.
            "he", "iw" -> Language.HE
            "de" -> Language.DE
            "nb", "nn", "no" -> Language.NO
            "fi" -> Language.FI
            "es" -> Language.ES
            "fr" -> Language.FR
            "pt" -> Language.PT
            "it" -> Language.IT
            "nl" -> Language.NL
            "pl" -> Language.PL
            "ro" -> Language.RO
            "ar" -> Language.AR
            else -> Language.EN
        }
    }

    /**
     * Uses the primary locale's region code. A locale with no region has an empty country, which
     * is not in the list and so gives METRIC.
     */
    private fun detectPhoneUnits(context: Context): UnitSystem {
        val country = context.applicationContext.resources.configuration
            .locales[0].country.uppercase()
        // Two-letter region codes compared in upper case, matching the uppercase() above.
        return if (country in listOf("US", "GB", "LR", "MM")) UnitSystem.IMPERIAL
        else UnitSystem.METRIC
    }

    /**
     * Same 100 m test as isNearRecentDestination, applied to a destination the user removed.
     */
    fun isNearRemovedDestination(lat: Double, lon: Double, recent: RecentDestination): Boolean {
        return removedDestinationIsNear(lat, lon, recent)
    }

    /**
     * Great-circle (haversine) distance in metres, treating the Earth as a sphere. For example,
     * 0.001° of latitude at the same longitude gives 6371000 × 0.001 × π/180 ≈ 111 m.
     */
    private fun metresApart(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius in metres; this is what makes the result come out in metres.
        val earthRadius = 6371000.0
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaPhi = Math.toRadians(lat2 - lat1)
        // The longitude difference is not wrapped into ±180°. The sin² term repeats every 360°, so
        // a pair that straddles the antimeridian (359° apart) still gives the same short distance
        // as 1°.
        val deltaLambda = Math.toRadians(lon2 - lon1)
        val a = sin(deltaPhi / 2) * sin(deltaPhi / 2) +
            cos(phi1) * cos(phi2) * sin(deltaLambda / 2) * sin(deltaLambda / 2)
        // The atan2 form keeps precision for very small distances. a stays within [0, 1] for real
        // coordinates, so both square roots are defined.
        return earthRadius * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun persistHudCoord(key: String, value: Int?) {
        // SharedPreferences cannot store a null Int, so null is written as Int.MIN_VALUE. That
        // value therefore means "no value" under this key and can never be stored as a real
        // coordinate.
        prefs?.edit()?.putInt(key, value ?: Int.MIN_VALUE)?.apply()
    }

    // ── Persistence helpers ───────────────────────────────────────────────────

    private fun persistRecent(list: List<RecentDestination>) {
        // These key names, including "fav" for isFavorite, form the stored layout of
        // recent_destinations_json. Renaming a key changes what is written from now on.
        val arr = org.json.JSONArray()
        for (d in list) {
            val o = org.json.JSONObject()
            o.put("lat", d.lat)
            o.put("lon", d.lon)
            o.put("label", d.label)
            o.put("savedAt", d.savedAt)
            o.put("fav", d.isFavorite)
            arr.put(o)
        }
        // The whole list replaces the previous value. An empty list stores "[]" rather than
        // removing the key.
        prefs?.edit()?.putString("recent_destinations_json", arr.toString())?.apply()
    }

    /**
     * activeWaypoints is the value persisted here. The flow is updated afterwards from the same
     * list, so observers always see what was just written.
     */
    private fun persistWaypoints() {
        val arr = org.json.JSONArray()
        for (w in activeWaypoints) {
            val o = org.json.JSONObject()
            o.put("lat", w.lat); o.put("lon", w.lon); o.put("label", w.label)
            arr.put(o)
        }
        // apply() queues the disk write in the background. The flow update below does not wait for
        // it to finish.
        prefs?.edit()?.putString("waypoints", arr.toString())?.apply()
        // Runs even when prefs is null, so observers still get the new list although nothing was
        // stored.
        _waypointsFlow.value = activeWaypoints
    }

    /**
     * Uses the same inclusive 100 m radius as recentDestinationIsNear. A point exactly 100.0 m
     * away counts as near. At the same longitude, 0.0009° of latitude (≈100.07 m) is not near, and
     * 0.0008° (≈89 m) is.
     */
    private fun removedDestinationIsNear(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        metresApart(recent.lat, recent.lon, lat, lon) <= 100.0
}
