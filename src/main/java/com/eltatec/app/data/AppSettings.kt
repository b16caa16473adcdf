package com.eltatec.app.data

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Process-wide singleton. Each setting is kept in SharedPreferences and also in memory, as a
 * field, a StateFlow or both. Setters write the preference first and then refresh the in-memory
 * copy. Most readers use that copy instead of the stored value.
 */
object AppSettings {
    /**
     * Name of the preferences file. Renaming it resets every user to defaults, because the old
     * file is no longer read.
     */
    private const val PREFS = "eltatec_settings"
    /**
     * These key strings are what is stored on the device. Changing a string orphans the setting
     * saved under the old key, so rename the constant but keep its string.
     */
    private const val KEY_THEME_MODE        = "theme_mode"
    private const val KEY_UNITS             = "unit_system"
    private const val KEY_LANG              = "language"
    private const val KEY_NAV_VOICE         = "nav_voice"
    private const val KEY_NAV_INSTRUCTIONS  = "nav_instructions"
    private const val KEY_PREDICTION_BAR    = "prediction_bar_enabled"
    private const val KEY_BAR_SHOW_JUNCTION = "bar_show_junction"
    private const val KEY_BAR_SHOW_TOLL     = "bar_show_toll"
    private const val KEY_BAR_SHOW_SCHOOL   = "bar_show_school"
    private const val KEY_BAR_SHOW_OTHER_POI = "bar_show_other_poi"
    private const val KEY_DRIVING_MODE      = "driving_mode_enabled"
    private const val KEY_DRIVING_MODE_AUTO = "driving_mode_auto"
    private const val KEY_KEEP_SCREEN_ON    = "keep_screen_on"
    private const val KEY_RECORD_TRIPS      = "record_trips"
    private const val KEY_NAV_HMM_MATCHING  = "nav_hmm_matching"
    private const val KEY_NAV_AUDIO_OUTPUT  = "nav_audio_output"
    private const val KEY_ROUTING_MODE      = "routing_mode"
    private const val KEY_ROUTING_PREFERENCE = "routing_preference"
    private const val KEY_ROUTE_EXCLUDE_FERRY    = "route_exclude_ferry"
    private const val KEY_ROUTE_EXCLUDE_MOTORWAY = "route_exclude_motorway"
    private const val KEY_ROUTE_EXCLUDE_TOLL     = "route_exclude_toll"
    private const val KEY_LAST_CLIENT_NAME  = "business_last_client_name"
    /**
     * All known clients share this one string key, with entries joined by CLIENT_SEP. A name that
     * itself contains that character would come back as two entries.
     */
    private const val KEY_KNOWN_CLIENTS     = "business_known_clients"
    /** Separator between entries of the known-clients list. */
    private const val CLIENT_SEP = "\u0001"

    private const val KEY_SPEED_LIMIT_ENABLED   = "speed_limit_enabled"
    private const val KEY_SCHOOL_ALERTS        = "school_alerts_enabled"
    /** Level crossing proximity warnings (passage à niveau / railway crossing). */
    private const val KEY_LEVEL_CROSSING_ALERTS = "level_crossing_alerts_enabled"
    private const val KEY_OVERSPEED_ALERTS_ENABLED = "overspeed_alerts_enabled"
    private const val KEY_CURVE_ALERTS     = "curve_alerts_enabled"
    private const val KEY_STOP_SIGN_ALERTS    = "stop_sign_alerts_enabled"
    private const val KEY_TRAFFIC_SIGNAL_ALERTS = "traffic_signal_alerts_enabled"
    private const val KEY_HEIGHT_LIMIT_ALERTS = "height_limit_alerts_enabled"
    private const val KEY_CAMERA_ALERTS    = "camera_alerts_enabled"
    private const val KEY_TOLL_ALERTS = "toll_alerts_enabled"
    private const val KEY_WEIGHT_LIMIT_ALERTS = "weight_limit_alerts_enabled"
    private const val KEY_ICE_RISK_ALERTS     = "ice_risk_alerts_enabled"
    private const val KEY_OFFICIAL_PRICES_ENABLED  = "official_prices_enabled"
    private const val KEY_OS_ALERT_NOTIFS = "os_alert_notifications_enabled"
    private const val KEY_PHONE_ALERTS_ENABLED = "phone_alerts_enabled"
    private const val KEY_REST_ALERT_ENABLED = "rest_alert_enabled"

    /** Emergency SOS button toggle. */
    private const val KEY_SOS_BUTTON_ENABLED = "sos_button_enabled"
    /** Speed threshold (km/h) for the red overspeed alert. */
    private const val KEY_OVERSPEED_RED_KMH     = "overspeed_red_kmh"

    // Business mode
    private const val KEY_BUSINESS_MODE_ENABLED = "business_mode_enabled"
    private const val KEY_BUSINESS_TRIP_ACTIVE  = "business_trip_active"
    private const val KEY_CUSTOM_TOLL_RATES = "custom_toll_rates"
    private const val KEY_SHOW_TOLL = "show_toll"
    private const val KEY_FLOATING_HUD = "floating_hud_enabled"
    /** Sentinel for an unset floating-HUD screen coordinate. */
    private const val FLOATING_HUD_UNSET = Int.MIN_VALUE
    private const val KEY_FLOATING_HUD_X = "floating_hud_x"
    private const val KEY_FLOATING_HUD_Y = "floating_hud_y"
    private const val KEY_FLOATING_HUD_X_LAND = "floating_hud_x_land"
    private const val KEY_FLOATING_HUD_Y_LAND = "floating_hud_y_land"
    private const val KEY_VEHICLE_ELECTRIC = "vehicle_electric"
    private const val KEY_ECO_MODE = "eco_mode"
    private const val KEY_BIRD_EYE_MODE = "bird_eye_mode"
    private const val KEY_BIRD_EYE_ZOOM  = "bird_eye_zoom"
    private const val KEY_SPORT_SUB_MODE = "sport_sub_mode"
    private const val KEY_SPORT_KEEP_SCREEN_ON = "sport_keep_screen_on"
    private const val KEY_SPORT_LOCK_BUTTON_ENABLED = "sport_lock_button_enabled"
    private const val KEY_SPORT_MAP_ZOOM = "sport_map_zoom"
    private const val KEY_SPORT_MODE_HINT_SHOWN = "sport_mode_hint_shown"
    private const val KEY_GAUGE_DISPLAY_MODE = "gauge_display_mode"
    private const val KEY_GAUGE_MODE = "gauge_mode"
    private const val KEY_GAUGE_THEME = "gauge_theme"
    private const val KEY_DIGIT_STYLE = "digit_style"
    private const val KEY_DIGITAL_THEME = "digital_theme"
    private const val KEY_DIGIT_ANIMATION = "digit_animation"
    private const val KEY_TABLET_SPLIT_VIEW = "tablet_split_view"

    private const val KEY_SHARE_USAGE_STATS = "share_usage_stats"

    // Waypoints (intermediate stops)
    private const val KEY_WAYPOINTS = "waypoints"

    // Onboarding completion tracker
    private const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
    private const val KEY_BETA_INVITATION_SHOWN = "beta_invitation_shown"

    // Rain speed limit
    private const val KEY_RAIN_SPEED_LIMIT = "rain_speed_limit"

    // Alert audio settings
    private const val KEY_ALERT_VOICE      = "alert_voice"
    private const val KEY_ALERT_VOICE_NAME = "alert_voice_name"
    private const val KEY_ALERT_VOICE_RATE = "alert_voice_rate"
    /** Separate sound toggles for overspeed and danger-ahead alerts. */
    private const val KEY_SOUND_OVERSPEED = "sound_overspeed"
    private const val KEY_SOUND_DANGER    = "sound_danger"
    /** Volume-duck the user's music output during alerts. */
    private const val KEY_DUCK_MUSIC_ON_ALERT = "duck_music_on_alert"
    /** Automatic update check. */
    private const val KEY_AUTO_UPDATE_CHECK = "auto_update_check"
    /** Lead time before a new alert is spoken, in seconds. */
    private const val KEY_ALERT_LEAD_TIME = "alert_lead_time_sec"
    private const val KEY_TOLL_PROXIMITY_SOUND = "toll_proximity_sound"

    // Content toggles (user-selectable)
    private const val KEY_SHOW_NEARBY_POIS = "show_nearby_pois"
    private const val KEY_SHOW_AVG_SPEED = "show_average_speed"
    private const val KEY_SHOW_SPEED_GRAPH = "show_speed_graph"
    private const val KEY_SHOW_JUNCTION_GANTRY = "show_junction_gantry"
    private const val KEY_SHOW_STATION_INFO = "show_station_info"
    private const val KEY_SHOW_WEATHER = "show_weather"

    // Prediction bar toggles
    private const val KEY_BAR_SHOW_SPEED_CAMERA  = "bar_show_speed_camera"
    private const val KEY_BAR_SHOW_CONTROL_ZONE = "bar_show_control_zone"
    private const val KEY_BAR_SHOW_COMMUNITY     = "bar_show_community"
    private const val KEY_BAR_SHOW_CURVE         = "bar_show_dangerous_curve"
    private const val KEY_BAR_SHOW_WEATHER       = "bar_show_weather"

    // AI assistant
    private const val KEY_AI_ASSISTANT_ENABLED = "ai_assistant_enabled"
    private const val KEY_AI_FEAT_BORDER_BRIEF = "ai_feat_border_brief"
    private const val KEY_AI_FEAT_CONVERSATION = "ai_feat_conversation"
    private const val KEY_AI_FEAT_DRIVE_STATUS = "ai_feat_drive_status"
    private const val KEY_AI_FEAT_FUEL_ADVICE = "ai_feat_fuel_advice"
    private const val KEY_AI_FEAT_FUEL_DEAL = "ai_feat_fuel_deal"
    private const val KEY_AI_FEAT_HAZARD_PREDICT = "ai_feat_hazard_predict"
    private const val KEY_AI_FEAT_MULTI_STOP = "ai_feat_multi_stop"
    private const val KEY_AI_FEAT_OSM_NOTE_POLISH = "ai_feat_osm_note_polish"
    private const val KEY_AI_FEAT_PARKING = "ai_feat_parking"
    private const val KEY_AI_FEAT_PAUSE_SUGGEST = "ai_feat_pause_suggest"
    private const val KEY_AI_FEAT_PHOTO = "ai_feat_photo"
    private const val KEY_AI_FEAT_PREDICTION_BRIEF = "ai_feat_prediction_brief"
    private const val KEY_AI_FEAT_SPORT_COACH = "ai_feat_sport_coach"
    private const val KEY_AI_FEAT_TOLL_BRIEF = "ai_feat_toll_brief"
    private const val KEY_AI_FEAT_TRIP_ANALYSIS = "ai_feat_trip_analysis"
    private const val KEY_AI_FEAT_TRIP_TAG = "ai_feat_trip_tag"
    private const val KEY_AI_FEAT_VEHICLE_HEALTH = "ai_feat_vehicle_health"
    private const val KEY_AI_FEAT_VOICE_FALLBACK = "ai_feat_voice_fallback"
    private const val KEY_AI_FEAT_WEATHER_BRIEF = "ai_feat_weather_brief"
    private const val KEY_AI_PERSONALITY = "ai_personality"

    // Trips, sync and community
    private const val KEY_AUTO_START_TRIP = "auto_start_trip_enabled"
    private const val KEY_AUTO_START_TRIP_KMH = "auto_start_trip_threshold_kmh"
    private const val KEY_DRIVE_LAST_SYNC = "drive_last_sync_ms"
    private const val KEY_DRIVE_SIGNED_IN_EMAIL = "drive_signed_in_email"
    private const val KEY_PLAY_GAMES_SYNC = "play_games_sync_enabled"
    private const val KEY_COMMUNITY_ENABLED         = "community_enabled"
    private const val KEY_LEADERBOARD_ENABLED = "leaderboard_enabled"
    private const val KEY_LEADERBOARD_NAME = "leaderboard_display_name"
    private const val KEY_OSM_CONTRIBUTION_ENABLED = "osm_contribution_enabled"
    private const val KEY_HOURLY_JOKES_ENABLED = "hourly_jokes_enabled"
    private const val KEY_HOURLY_JOKES_LAST_FIRE_MS = "hourly_jokes_last_fire_ms"
    private const val KEY_VOICE_TRIGGER_ENABLED = "voice_trigger_enabled"
    private const val KEY_MEDIA_PLAYER_ENABLED = "media_player_enabled"
    private const val KEY_PREFERRED_FUELS = "preferred_fuels"

    // Offline maps and cache
    private const val KEY_OFFLINE_MODE = "offline_mode"
    private const val KEY_OFFLINE_WIFI_ONLY = "offline_download_wifi_only"
    private const val KEY_CACHE_SIZE_LIMIT_MB = "cache_size_limit_mb"
    /**
     * Public so a settings control can use the same bounds. DEFAULT must stay within MIN..MAX: 50
     * lies in 10..500.
     */
    const val DEFAULT_CACHE_SIZE_LIMIT_MB = 50
    const val MIN_CACHE_SIZE_LIMIT_MB = 10
    const val MAX_CACHE_SIZE_LIMIT_MB = 500

    // Circuit voice guidance
    private const val KEY_CIRCUIT_CALIBRATION_LAP = "circuit_calibration_lap"
    private const val KEY_CIRCUIT_RECENT_NAMES = "circuit_recent_names"
    private const val KEY_CIRCUIT_TTS_DELTA          = "circuit_tts_delta"
    private const val KEY_CIRCUIT_TTS_INTERVAL_SEC   = "circuit_tts_interval_sec"

    // ── Vehicle profile ──────────────────────────────────────────────────
    private const val KEY_VEHICLE_TYPE = "vehicle_type"
    private const val KEY_CUSTOM_VEHICLE_HEIGHT = "custom_vehicle_height_m"
    private const val KEY_CUSTOM_VEHICLE_WEIGHT       = "custom_vehicle_weight_kg"
    private const val KEY_CUSTOM_VEHICLE_TOLL_CLASS   = "custom_vehicle_toll_class"

    // ── Active destination ───────────────────────────────────────────────
    private const val KEY_DEST_LAT         = "active_dest_lat"
    private const val KEY_DEST_LON         = "active_dest_lon"
    private const val KEY_DEST_LABEL       = "active_dest_label"
    private const val KEY_DEST_SAVED_AT    = "active_dest_saved_at"
    private const val KEY_RECENT_DESTINATIONS     = "recent_destinations_json"
    private const val KEY_DEST_ROUTE_KM    = "active_dest_route_km"
    private const val KEY_DEST_ROUTE_DUR_S = "active_dest_route_dur_s"
    private const val KEY_DEST_ROUTE_STEPS = "active_dest_route_steps"
    private const val KEY_DEST_ROUTE_VEHICLE = "active_dest_route_vehicle"
    private const val KEY_DEST_ROUTE_DEST_LAT = "active_dest_route_dest_lat"
    private const val KEY_DEST_ROUTE_DEST_LON = "active_dest_route_dest_lon"
    /** Recent destinations are capped to this many entries. */
    private const val MAX_RECENT_DESTINATIONS = 20

    /**
     * Declaration order is the order Language.entries returns. BR, EU, CO, OC and CA are the
     * entries grouped in REGIONAL_FRENCH_LANGUAGES, so a new regional language must be added to
     * that set as well.
     */
    enum class Language {
        FR, EN, DE, ES, NL, PT, IT, PL, NO, RO, SE, FI,
        BR, EU, CO, OC, CA,
        BG, CS, DA, EL, ET, GA, HR, HU, LT, LV, MT, SK, SL, UK, AR, HE
    }
    enum class ThemeMode     { LIGHT, DARK, AUTO, SYSTEM }
    enum class UnitSystem    { METRIC, IMPERIAL }
    enum class RoutingMode   { FASTEST, SHORTEST, OPTIMAL }
    enum class NavAudioOutput { AUTO, MEDIA, PHONE_ONLY }

    /**
     * Any setter that writes preferences, and the driveLastSyncEpochMs getter, throws
     * UninitializedPropertyAccessException if it runs before this is assigned.
     */
    private lateinit var prefs: SharedPreferences

    @Volatile private var loadingFromPrefs = false

    // ── Active destination route cache ───────────────────────────────────
    private var activeDestinationRouteDestLat: Double? = null
    private var activeDestinationRouteDestLon: Double? = null
    private var activeDestinationRouteDurationS: Int? = null
    private var activeDestinationRouteKm: Float? = null
    private var activeDestinationRouteVehicle: String? = null
    @Volatile private var destinationSavedAt: Long = 0L

    // ── AI assistant ─────────────────────────────────────────────────────
    @Volatile private var aiAssistantEnabled = false
    @Volatile private var aiBorderBriefEnabled = false
    @Volatile private var aiConversationEnabled = false
    @Volatile private var aiFeatureFuelAdvice = false
    @Volatile private var aiFeatureOsmNotePolish = false
    @Volatile private var aiFeaturePauseSuggest = false
    @Volatile private var aiFeatureTollBrief = false
    @Volatile private var aiFeatureVoiceFallback = false
    @Volatile private var aiFeatureWeatherBrief = false
    @Volatile private var aiFuelDealEnabled = false
    @Volatile private var aiHazardPredictorEnabled = false
    @Volatile private var aiMultiStopEnabled = false
    @Volatile private var aiParkingEnabled = false
    @Volatile private var aiPhotoEnabled = false
    @Volatile private var aiTripTagEnabled = false
    @Volatile private var aiVehicleHealthEnabled = false

    // ── Alert audio settings ──────────────────────────────────────────────
    var alertVoiceEnabled:  Boolean = false
        private set
    private var tollProximitySoundEnabled = false

    // ── Prediction bar content ───────────────────────────────────────────
    var predictionBarEnabled:       Boolean = false
        private set
    var barShowMotorwayJunction:    Boolean = false
        private set
    var barShowToll:               Boolean = false
        private set
    private var barShowSchool = false
    private var barShowOtherPoi = false

    // ── Trips, sync and community ────────────────────────────────────────
    private var autoStartTripEnabled = false
    private var betaInvitationShown = false
    private var birdEyeMode = false
    private var businessModeEnabled = false
    private var businessTripActive = false
    private var lastClientName: String? = null
    private var communityEnabled = false
    @Volatile private var leaderboardEnabled = false
    private var osmContributionEnabled = false
    private var driveLastSyncMs: Long = 0L
    private var driveSyncEnabled = false
    @Volatile private var hourlyJokesLastFireMs: Long = 0L
    @Volatile private var mediaPlayerEnabled = false
    @Volatile private var voiceTriggerEnabled = false
    private var offlineMode = false
    private var onboardingCompleted = false
    private var shareUsageStats = false
    private var rainSpeedLimitEnabled = false
    @Volatile private var overspeedAlertsEnabled = false

    // ── Circuit voice guidance ───────────────────────────────────────────
    @Volatile var circuitTtsIntervalSec: Int = 0
        private set

    // ── Vehicle profile ──────────────────────────────────────────────────
    private var isElectricVehicle = false
    /**
     * Null means no custom value has been set. Units follow the key names: metres and kilograms.
     * The toll class uses null the same way.
     */
    var customVehicleHeightM: Float? = null
        private set
    var customVehicleWeightKg: Float? = null
        private set
    var customVehicleTollClass: Int? = null
        private set

    // ── Driving mode and display ─────────────────────────────────────────
    var drivingModeEnabled:       Boolean = false
        private set
    var ecoModeEnabled: Boolean = false
        private set
    private var keepScreenOn = false
    private var sportKeepScreenOn = false
    private var sportModeHintShown = false
    var useHmmMapMatching:    Boolean = false
        private set

    // ── Floating HUD pin window ──────────────────────────────────────────
    var floatingHudEnabled: Boolean = false
        private set
    /** Floating HUD window position (portrait); null when not saved yet. */
    var floatingHudX: Int? = null
        private set
    var floatingHudY: Int? = null
        private set
    /** Floating HUD window position (landscape), kept apart from the portrait one. */
    var floatingHudXLandscape: Int? = null
        private set
    var floatingHudYLandscape: Int? = null
        private set

    // ── Routing exclusions ───────────────────────────────────────────────
    @Volatile private var routeExcludeFerry = false
    @Volatile private var routeExcludeMotorway = false
    @Volatile private var routeExcludeToll = false
    fun getRoutingExcludeTolls():    Boolean = routeExcludeToll
    fun getRoutingExcludeHighways(): Boolean = routeExcludeMotorway
    fun getRoutingExcludeFerries():  Boolean = routeExcludeFerry

    // ── Listeners ────────────────────────────────────────────────────────
    @Volatile var onAlertToggleChanged: ((String) -> Unit)? = null
    /** Optional callback fired when the user toggles Eco Mode. */
    @Volatile var onEcoModeChanged: ((Boolean) -> Unit)? = null
    @Volatile private var onTelemetryOptInChanged: ((Boolean) -> Unit)? = null

    /** Regional languages of France. */
    private val REGIONAL_FRENCH_LANGUAGES: Set<Language> =
        setOf(Language.BR, Language.EU, Language.CO, Language.OC, Language.CA)
    /**
     * Allowed values, in seconds, for circuitTtsIntervalSec. Its initial value of 0 is one of
     * them.
     */
    private val CIRCUIT_TTS_INTERVAL_CHOICES = intArrayOf(0, 15, 30, 60)

    var unitSystem: UnitSystem = UnitSystem.METRIC
        private set
    var language: Language = Language.FR
        private set

    /**
     * The theme is held twice, in this flow and in themeMode below. Both start at SYSTEM, and
     * every write must update both or observers and direct readers will disagree.
     */
    private val _themeModeFlow      = kotlinx.coroutines.flow.MutableStateFlow(ThemeMode.SYSTEM)
    val themeModeFlow:       kotlinx.coroutines.flow.StateFlow<ThemeMode>     = _themeModeFlow
    var themeMode: ThemeMode = ThemeMode.SYSTEM
        private set

    // ── Alert toggles ────────────────────────────────────────────────────
    @Volatile private var speedLimitEnabled = true
    @Volatile private var schoolAlertsEnabled = true
    @Volatile private var levelCrossingAlertsEnabled = true
    private var curveAlertsEnabled = true
    private var stopSignAlertsEnabled = true
    var trafficSignalAlertsEnabled: Boolean = true
        private set
    private var heightLimitAlertsEnabled = true
    @Volatile private var tollAlertsEnabled = true
    var weightLimitAlertsEnabled: Boolean = true
        private set
    var iceRiskAlertsEnabled: Boolean = true
        private set
    private var officialPricesEnabled = true
    private var sosButtonEnabled = true
    private var soundOverspeedEnabled = true
    private var soundDangerEnabled = true
    var alertVoiceName:     String = ""
        private set
    private var alertVoiceRate = 1.0f
    private var duckMusicOnAlerts = true
    private var overspeedRedThresholdKmh = 10
    var autoUpdateCheckEnabled: Boolean = true
        private set
    private var alertLeadTimeSeconds = 30

    /** Keep screen on. When true, adds FLAG_KEEP_SCREEN_ON. */
    private val _keepScreenOnFlow   = kotlinx.coroutines.flow.MutableStateFlow(true)
    val keepScreenOnFlow:    kotlinx.coroutines.flow.StateFlow<Boolean>       = _keepScreenOnFlow

    private val _navVoiceEnabledFlow = MutableStateFlow(true)
    val navVoiceEnabledFlow:      kotlinx.coroutines.flow.StateFlow<Boolean>     = _navVoiceEnabledFlow
    private var navVoiceEnabled = true

    private val _showNavInstructionsFlow = MutableStateFlow(true)
    val showNavInstructionsFlow: StateFlow<Boolean> = _showNavInstructionsFlow
    private var showNavInstructions = true

    private val _predictionBarEnabledFlow = MutableStateFlow(false)
    val predictionBarEnabledFlow: kotlinx.coroutines.flow.StateFlow<Boolean>     = _predictionBarEnabledFlow

    var barShowSpeedCamera:        Boolean = true
        private set
    var barShowControlZone:        Boolean = true
        private set
    var barShowCommunityHazard:    Boolean = true
        private set
    var barShowDangerousCurve:     Boolean = true
        private set
    var barShowWeather:            Boolean = true
        private set

    // ── Driving mode ──────────────────────────────────────────────────────
    private val _drivingModeEnabledFlow = kotlinx.coroutines.flow.MutableStateFlow(true)
    val drivingModeEnabledFlow: kotlinx.coroutines.flow.StateFlow<Boolean>   = _drivingModeEnabledFlow
    private val _drivingModeAutoFlow      = kotlinx.coroutines.flow.MutableStateFlow(true)
    val drivingModeAutoFlow:      kotlinx.coroutines.flow.StateFlow<Boolean>      = _drivingModeAutoFlow
    var drivingModeAuto: Boolean = true
        private set

    private val _useHmmMapMatchingFlow   = kotlinx.coroutines.flow.MutableStateFlow(true)
    val useHmmMapMatchingFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>       = _useHmmMapMatchingFlow

    private val _navAudioOutputFlow = MutableStateFlow(NavAudioOutput.AUTO)
    val navAudioOutputFlow:       kotlinx.coroutines.flow.StateFlow<NavAudioOutput>    = _navAudioOutputFlow
    private var navAudioOutput = NavAudioOutput.AUTO

    private val _routingModeFlow = MutableStateFlow(RoutingMode.FASTEST)
    val routingModeFlow:       kotlinx.coroutines.flow.StateFlow<RoutingMode>    = _routingModeFlow
    private var routingMode = RoutingMode.FASTEST

    private val _ecoModeEnabledFlow   = kotlinx.coroutines.flow.MutableStateFlow(false)
    val ecoModeEnabledFlow:    kotlinx.coroutines.flow.StateFlow<Boolean>      = _ecoModeEnabledFlow

    private val _showWeatherFlow = MutableStateFlow(true)
    val showWeatherFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>      = _showWeatherFlow
    private var showWeather = true

    @Volatile private var cameraAlertsEnabled = true

    private val _showAverageSpeedFlow = MutableStateFlow(true)
    val showAverageSpeedFlow:  kotlinx.coroutines.flow.StateFlow<Boolean>      = _showAverageSpeedFlow
    private var showAverageSpeed = true

    private val _showSpeedGraphFlow = MutableStateFlow(true)
    val showSpeedGraphFlow:    kotlinx.coroutines.flow.StateFlow<Boolean>      = _showSpeedGraphFlow
    private var showSpeedGraph = true

    private val _driveSyncFlow = MutableStateFlow(false)
    val driveSyncFlow:         kotlinx.coroutines.flow.StateFlow<Boolean>      = _driveSyncFlow
    private val _driveLastSyncFlow = MutableStateFlow(0L)
    val driveLastSyncFlow:     kotlinx.coroutines.flow.StateFlow<Long>         = _driveLastSyncFlow
    private val _driveSignedInEmailFlow = MutableStateFlow("")
    val driveSignedInEmailFlow: kotlinx.coroutines.flow.StateFlow<String>      = _driveSignedInEmailFlow
    var driveSignedInEmail:    String = ""
        /**
         * Order matters here: preference first, then the flow, then the backing field. A collector
         * that runs at the moment of emission and reads driveSignedInEmail could still see the
         * previous value. apply() updates the in-memory preferences at once and writes to disk in
         * the background.
         */
        private set(value) { prefs.edit().putString(KEY_DRIVE_SIGNED_IN_EMAIL, value).apply(); _driveSignedInEmailFlow.value = value; field = value }

    /**
     * Read from SharedPreferences on every access instead of from a field. Because apply() updates
     * the in-memory map immediately, a value just passed to setDriveLastSyncEpochMs is returned at
     * once. Returns 0L when the key is absent.
     */
    val driveLastSyncEpochMs: Long
        get() = prefs.getLong(KEY_DRIVE_LAST_SYNC, 0L)
    /**
     * Takes epoch milliseconds. The preference is written before the flow, so a collector of
     * driveLastSyncFlow that reads driveLastSyncEpochMs gets the same value.
     */
    fun setDriveLastSyncEpochMs(epochMs: Long) {
        prefs.edit().putLong(KEY_DRIVE_LAST_SYNC, epochMs).apply(); _driveLastSyncFlow.value = epochMs
    }

    /** When true, the driving-mode media toolbar appears on the navigation screen. */
    fun isMediaPlayerEnabled() = mediaPlayerEnabled
    fun setMediaPlayerEnabled(v: Boolean) { prefs.edit().putBoolean(KEY_MEDIA_PLAYER_ENABLED, v).apply(); mediaPlayerEnabled = v }

    // ── Sport mode and gauges ────────────────────────────────────────────
    private val _sportSubModeFlow = MutableStateFlow(SportSubMode.entries.first())
    val sportSubModeFlow:        kotlinx.coroutines.flow.StateFlow<SportSubMode> = _sportSubModeFlow
    /**
     * Stored by enum name, so renaming a constant leaves previously saved values unmatched. Every
     * assignment writes the preference, even when the value is unchanged. The StateFlow drops
     * equal values, so collectors are notified only on a real change.
     */
    var sportSubMode:            SportSubMode = SportSubMode.entries.first()
        set(v) { prefs.edit().putString(KEY_SPORT_SUB_MODE, v.name).apply(); _sportSubModeFlow.value = v; field = v }
    private val _gaugeDisplayModeFlow = MutableStateFlow(GaugeDisplayMode.entries.first())
    val gaugeDisplayModeFlow:    kotlinx.coroutines.flow.StateFlow<GaugeDisplayMode> = _gaugeDisplayModeFlow
    /**
     * Same rules as sportSubMode: the default is the first declared entry, and the value is stored
     * by name.
     */
    var gaugeDisplayMode:        GaugeDisplayMode = GaugeDisplayMode.entries.first()
        set(v) { prefs.edit().putString(KEY_GAUGE_DISPLAY_MODE, v.name).apply(); _gaugeDisplayModeFlow.value = v; field = v }

    private val _gaugeModeFlow        = kotlinx.coroutines.flow.MutableStateFlow(GaugeMode.entries.first())
    val gaugeModeFlow:         kotlinx.coroutines.flow.StateFlow<GaugeMode>    = _gaugeModeFlow
    /**
     * No backing field. The flow is the only in-memory copy, so the getter and gaugeModeFlow
     * cannot disagree. digitStyle, gaugeTheme, digitalTheme and digitAnimation below follow the
     * same pattern.
     */
    var gaugeMode:             GaugeMode get() = _gaugeModeFlow.value
                               set(v){ prefs.edit().putString(KEY_GAUGE_MODE,  v.name).apply(); _gaugeModeFlow.value  = v }
    /**
     * These defaults name a specific entry, so unlike the modes above they do not depend on enum
     * declaration order.
     */
    private val _digitStyleFlow       = kotlinx.coroutines.flow.MutableStateFlow(DigitStyle.DIGITAL)
    val digitStyleFlow:        kotlinx.coroutines.flow.StateFlow<DigitStyle>   = _digitStyleFlow
    var digitStyle:            DigitStyle get() = _digitStyleFlow.value
                               set(v){ prefs.edit().putString(KEY_DIGIT_STYLE, v.name).apply(); _digitStyleFlow.value = v }
    private val _gaugeThemeFlow       = kotlinx.coroutines.flow.MutableStateFlow(GaugeTheme.AUTO)
    val gaugeThemeFlow:        kotlinx.coroutines.flow.StateFlow<GaugeTheme>   = _gaugeThemeFlow
    var gaugeTheme:            GaugeTheme get() = _gaugeThemeFlow.value
                               set(v){ prefs.edit().putString(KEY_GAUGE_THEME, v.name).apply(); _gaugeThemeFlow.value = v }
    private val _digitalThemeFlow     = kotlinx.coroutines.flow.MutableStateFlow(DigitalTheme.GREEN)
    val digitalThemeFlow:      kotlinx.coroutines.flow.StateFlow<DigitalTheme> = _digitalThemeFlow
    var digitalTheme:          DigitalTheme get() = _digitalThemeFlow.value
                               set(v){ prefs.edit().putString(KEY_DIGITAL_THEME, v.name).apply(); _digitalThemeFlow.value = v }
    private val _digitAnimationFlow   = kotlinx.coroutines.flow.MutableStateFlow(true)
    val digitAnimationFlow:    kotlinx.coroutines.flow.StateFlow<Boolean>      = _digitAnimationFlow
    var digitAnimation:        Boolean get() = _digitAnimationFlow.value
                               set(v){ prefs.edit().putBoolean(KEY_DIGIT_ANIMATION, v).apply(); _digitAnimationFlow.value = v }

    private val _autoStartTripEnabledFlow       = kotlinx.coroutines.flow.MutableStateFlow(true)
    val autoStartTripEnabledFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>       = _autoStartTripEnabledFlow
    private val _isElectricVehicleFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    val isElectricVehicleFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>     = _isElectricVehicleFlow
}
