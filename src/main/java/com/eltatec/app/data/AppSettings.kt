/*
 * Holds the app's user settings in one process-wide object, backed by a single private
 * SharedPreferences file that init opens and loads. Most settings are a plain property for direct
 * reads, plus a StateFlow for the ones screens observe. Each set function or custom setter updates
 * memory, writes the preference asynchronously with apply, then pushes the flow. Until init runs,
 * prefs is null, so changes stay in memory only. init ends by re-seeding every flow from the
 * loaded values. Alert toggles call onAlertToggleChanged on real changes. The active destination,
 * cached route, waypoints and recent destinations are kept as float or JSON entries, with a 100 m
 * haversine test for nearby places.
 */
package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.mutableFloatStateOf
import androidx.core.content.edit
import com.eltatec.app.data.i18n.LabelsByLanguageKt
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
import org.json.JSONArray

object AppSettings {
    /**
     * Name of the SharedPreferences file. init opens the same name as a literal, so the two must
     * change together or settings would be read from an empty file.
     */
    private const val PREFS = "eltatec_settings"
    /**
     * Keys for entries in that file. Many setters and init write the same strings as literals
     * instead of these constants. Renaming a constant alone does not move where a value is stored,
     * and changing a string orphans the value saved under the old one.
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
     * The list is saved as one string joined with the same separator as CLIENT_SEP by
     * recordClient, and init splits it on that separator. A client name that contains the
     * separator would come back as two names.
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
    /**
     * The coordinates are stored as ints because an Int preference cannot hold null.
     * persistHudCoord writes Int.MIN_VALUE for null, and init turns that value back into null.
     */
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
     * Public bounds that the cacheSizeLimitMb setter and init clamp to. The default of 50 already
     * lies inside 10..500, so the initial value needs no clamping.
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
     * Holds the same string as KEY_AUTO_START_TRIP, and the threshold key below matches
     * KEY_AUTO_START_TRIP_KMH, so each pair names one stored entry.
     */
    private const val KEY_AUTO_START_TRIP_ENABLED = "auto_start_trip_enabled"
    private const val KEY_AUTO_START_TRIP_THRESHOLD_KMH = "auto_start_trip_threshold_kmh"

    /**
     * These hold the strings of the matching KEY_AI_FEAT_ constants, so the photo, trip-tag and
     * vehicle-health setters write the same entries that init reads back.
     */
    private const val KEY_AI_PHOTO_ENABLED = "ai_feat_photo"
    private const val KEY_AI_TRIP_TAG_ENABLED = "ai_feat_trip_tag"
    private const val KEY_AI_HEALTH_ENABLED = "ai_feat_vehicle_health"

    /**
     * Same stored strings as KEY_CUSTOM_VEHICLE_TOLL_CLASS and KEY_BAR_SHOW_CURVE, used by the
     * toll-class and dangerous-curve setters.
     */
    private const val KEY_CUSTOM_VEHICLE_T_CLASS = "custom_vehicle_toll_class"
    private const val KEY_BAR_SHOW_DANGEROUS_CURVE = "bar_show_dangerous_curve"

    /**
     * Constants are saved by name under the language key. Renaming or removing one makes a stored
     * name fail valueOf in init, which then falls back to EN.
     */
    enum class Language {
        FR, EN, DE, ES, NL, PT, IT, PL, NO, RO, SE, FI,
        BR, EU, CO, OC, CA,
        BG, CS, DA, EL, ET, GA, HR, HU, LT, LV, MT, SK, SL, UK, AR, HE
    }
    /**
     * Saved by name; a stored name that no longer exists loads as AUTO.
     */
    enum class ThemeMode     { LIGHT, DARK, AUTO, SYSTEM }
    /**
     * Saved by name; an unknown stored name loads as METRIC, and with no stored value the phone's
     * country decides.
     */
    enum class UnitSystem    { METRIC, IMPERIAL }

    // ---- Routing -------------------------------------------------------------

    enum class RoutingPreference {
        /**
         * Read only by the one-time migration in init. Each constant maps to RoutingMode.FASTEST
         * plus the matching avoid-motorway and avoid-toll flags, and AVOID_BOTH sets both flags.
         */
        FASTEST, AVOID_MOTORWAY, AVOID_TOLL, AVOID_BOTH
    }

    /**
     * Saved by persistRecent as JSON objects with the keys lat, lon, label, savedAt and fav.
     * isFavorite keeps an entry out of the 20-entry cap applied by addRecentDestination.
     */
    data class RecentDestination(
        val lat: Double, val lon: Double,
        val label: String, val savedAt: Long,
        val isFavorite: Boolean,
    )
    /**
     * One queued stop. persistWaypoints stores it as a JSON object with lat, lon and label, and
     * init drops any entry whose coordinates are not finite.
     */
    data class Waypoint(val lat: Double, val lon: Double, val label: String)

    /**
     * Null until init runs. Every write goes through prefs?., so before init a change only updates
     * memory and flows and is lost on restart, and reads that go to storage return defaults.
     */
    private var prefs: SharedPreferences? = null

    /**
     * True only while init is loading values. The vehicleType setter is the one place that checks
     * it, so restoring the saved type never emits the sport-mode hint.
     */
    @Volatile private var loadingFromPrefs = false

    // ── State ─────────────────────────────────────────────────────────────────

    private val _themeModeFlow = MutableStateFlow(ThemeMode.AUTO)
    /**
     * themeMode and this flow are kept equal: setThemeMode writes both, and init re-seeds the flow
     * after loading the field.
     */
    val themeModeFlow: StateFlow<ThemeMode> = _themeModeFlow.asStateFlow()

    var themeMode: ThemeMode = ThemeMode.AUTO
        private set

    // ── Feature toggles ───────────────────────────────────────────────────────
    @Volatile var speedLimitEnabled = true
        private set

    @Volatile var schoolAlertsEnabled = true
        private set

    @Volatile var levelCrossingAlertsEnabled = true
        private set

    /**
     * Unlike the alert toggles with private setters, assigning this property saves the value and
     * notifies the listener itself. init restores it through this setter, so loading rewrites the
     * stored value. If a listener is already registered and the stored value is false, loading
     * also fires onAlertToggleChanged.
     */
    @Volatile var curveAlertsEnabled: Boolean = true
        set(value) {
            val changed = field != value
            field = value
            prefs?.edit()?.putBoolean(KEY_CURVE_ALERTS, value)?.apply()
            if (changed) onAlertToggleChanged?.invoke()
        }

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
    var alertVoiceName: String = ""
        set(value) {
            // Stored as given, with no trimming or validation. setLanguage assigns "" through this
            // setter, which is how the reset voice name reaches storage.
            field = value
            prefs?.edit()?.putString(KEY_ALERT_VOICE_NAME, value)?.apply()
        }

    /** TTS speech rate multiplier. 1.0 = system default. */
    var alertVoiceRate: Float = 1.0f
        set(value) {
            // For example, 3.0 is kept and saved as 2.0, and 0.2 as 0.5. init restores the rate
            // through this setter, so a stored value is clamped again on load.
            field = value.coerceIn(0.5f, 2.0f)
            prefs?.edit()?.putFloat(KEY_ALERT_VOICE_RATE, field)?.apply()
        }

    /** Duck media playback when a voice alert fires. On by default. */
    var duckMusicOnAlerts = true
        private set
    /**
     * The KTX edit block applies asynchronously, like the apply() calls elsewhere. This toggle has
     * no flow and no listener, so readers must query duckMusicOnAlerts again.
     */
    fun setDuckMusicOnAlerts(on: Boolean) {
        duckMusicOnAlerts = on
        prefs?.edit { putBoolean("duck_music_on_alert", on) }
    }

    /** Extra km/h over the speed limit before the red overspeed zone activates. Default 5. */
    var overspeedRedThresholdKmh = 5
        private set

    /** Check for app updates automatically. Default ON. */
    var autoUpdateCheckEnabled: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AUTO_UPDATE_CHECK, value)?.apply()
        }

    /** Seconds of advance warning for alerts. Default 10. */
    var alertLeadTimeSeconds: Int = 10
        set(value) {
            // The value is clamped before it is stored, so 90 keeps and persists 60, and -5 keeps
            // and persists 0.
            field = value.coerceIn(0, 60)
            prefs?.edit()?.putInt(KEY_ALERT_LEAD_TIME, field)?.apply()
        }

    // ── Display ───────────────────────────────────────────────────────────
    private val _keepScreenOnFlow = MutableStateFlow(false)
    val keepScreenOnFlow: StateFlow<Boolean> = _keepScreenOnFlow.asStateFlow()
    var keepScreenOn = false
        private set
    /**
     * The order is field, then storage, then flow, so a collector that reacts to the new flow
     * value and reads keepScreenOn sees the same value. The other set functions with flows follow
     * the same order.
     */
    fun setKeepScreenOn(enabled: Boolean) {
        keepScreenOn = enabled
        prefs?.edit { putBoolean("keep_screen_on", enabled) }
        _keepScreenOnFlow.value = enabled
    }

    private val _navVoiceEnabledFlow = MutableStateFlow(true)
    val navVoiceEnabledFlow: StateFlow<Boolean> = _navVoiceEnabledFlow.asStateFlow()
    var navVoiceEnabled = true
        private set
    /**
     * Only voice guidance. The written turn instructions have their own toggle and flow below, so
     * the two can be switched independently.
     */
    fun setNavVoiceEnabled(on: Boolean) {
        navVoiceEnabled = on
        prefs?.edit { putBoolean("nav_voice", on) }
        _navVoiceEnabledFlow.value = on
    }

    // ── Navigation instructions ───────────────────────────────────────────────

    private val _showNavInstructionsFlow = MutableStateFlow(true)
    val showNavInstructionsFlow: StateFlow<Boolean> = _showNavInstructionsFlow.asStateFlow()

    var showNavInstructions = true
        private set
    fun setShowNavInstructions(value: Boolean) {
        showNavInstructions = value
        prefs?.edit()?.putBoolean("nav_instructions", value)?.apply()
        _showNavInstructionsFlow.value = value
    }

    // ── Predictable Alerts bar ────────────────────────────────────────────────

    private val _predictionBarEnabledFlow = MutableStateFlow(false)
    val predictionBarEnabledFlow: StateFlow<Boolean> = _predictionBarEnabledFlow.asStateFlow()

    var predictionBarEnabled:       Boolean = false
        private set
    /**
     * Only the master switch has a flow. The barShow toggles below are plain properties with no
     * flow or listener, so a change to one is seen only by code that reads it afterwards.
     */
    fun setPredictionBarEnabled(value: Boolean) {
        predictionBarEnabled = value
        prefs?.edit()?.putBoolean("prediction_bar_enabled", value)?.apply()
        _predictionBarEnabledFlow.value = value
    }

    /** Show upcoming speed-camera alerts in the prediction bar. */
    var barShowSpeedCamera: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_SPEED_CAMERA, value)?.apply()
        }

    /** Show upcoming control zone alerts in the prediction bar. */
    var barShowControlZone: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_CONTROL_ZONE, value)?.apply()
        }

    /** Show upcoming community hazard alerts in the prediction bar. */
    var barShowCommunityHazard: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_COMMUNITY, value)?.apply()
        }

    /** Show upcoming dangerous-curve alerts in the prediction bar. */
    var barShowDangerousCurve: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_DANGEROUS_CURVE, value)?.apply()
        }

    /** Show upcoming weather-condition alerts in the prediction bar. */
    var barShowWeather: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_WEATHER, value)?.apply()
        }

    /**
     * The junction, other-POI, school and toll categories default to off, unlike the five toggles
     * above, which default to on. init reads each one with the same default as its declaration.
     */
    var barShowMotorwayJunction: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_JUNCTION, value)?.apply()
        }

    var barShowOtherPoi: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_OTHER_POI, value)?.apply()
        }

    var barShowSchool: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_SCHOOL, value)?.apply()
        }

    var barShowToll: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BAR_SHOW_TOLL, value)?.apply()
        }

    // ── Driving mode ──────────────────────────────────────────────────────────

    private val _drivingModeEnabledFlow = MutableStateFlow(false)
    val drivingModeEnabledFlow: StateFlow<Boolean> = _drivingModeEnabledFlow.asStateFlow()

    private val _drivingModeAutoFlow = MutableStateFlow(true)
    val drivingModeAutoFlow: StateFlow<Boolean> = _drivingModeAutoFlow.asStateFlow()

    /**
     * Defaults to on, while the manual drivingModeEnabled below defaults to off. The two are saved
     * under separate keys and have separate flows.
     */
    var drivingModeAuto = true
        private set
    fun setDrivingModeAuto(on: Boolean) {
        drivingModeAuto = on
        prefs?.edit { putBoolean("driving_mode_auto", on) }
        _drivingModeAutoFlow.value = on
    }

    /** Mode conduite activé manuellement, distinct de drivingModeAuto. */
    var drivingModeEnabled: Boolean = false
        private set
    fun setDrivingModeEnabled(on: Boolean) {
        drivingModeEnabled = on
        prefs?.edit { putBoolean("driving_mode_enabled", on) }
        _drivingModeEnabledFlow.value = on
    }

    private val _useHmmMapMatchingFlow = MutableStateFlow(false)
    val useHmmMapMatchingFlow: StateFlow<Boolean> = _useHmmMapMatchingFlow.asStateFlow()
    /**
     * Saved under nav_hmm_matching with off as the default. init assigns the field directly and
     * publishes it when it re-seeds the flows.
     */
    var useHmmMapMatching:    Boolean = false
        private set
    fun setUseHmmMapMatching(v: Boolean) {
        useHmmMapMatching = v
        prefs?.edit()?.putBoolean("nav_hmm_matching", v)?.apply()
        _useHmmMapMatchingFlow.value = v
    }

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
    /**
     * Saved by enum name. In init, a missing or unknown name gives AUTO.
     */
    fun setNavAudioOutput(mode: NavAudioOutput) {
        navAudioOutput = mode
        prefs?.edit { putString("nav_audio_output", mode.name) }
        _navAudioOutputFlow.value = mode
    }

    // ── Routing ───────────────────────────────────────────────────────────────

    enum class RoutingMode { FASTEST, SHORTEST, OPTIMAL }

    private val _routingModeFlow = MutableStateFlow(RoutingMode.FASTEST)
    val routingModeFlow: StateFlow<RoutingMode> = _routingModeFlow.asStateFlow()
    var routingMode: RoutingMode = RoutingMode.FASTEST
        private set
    /**
     * Sets only the mode. Avoiding tolls, motorways and ferries is kept in separate flags changed
     * by the setRouteExclude functions, which have no flow.
     */
    fun setRoutingMode(mode: RoutingMode) {
        routingMode = mode
        prefs?.edit()?.putString("routing_mode", mode.name)?.apply()
        _routingModeFlow.value = mode
    }

    // ── Mode éco ──────────────────────────────────────────────────────────
    private val _ecoModeEnabledFlow = MutableStateFlow(false)
    val ecoModeEnabledFlow: StateFlow<Boolean> = _ecoModeEnabledFlow.asStateFlow()
    var ecoModeEnabled: Boolean = false
        private set
    fun setEcoModeEnabled(enabled: Boolean) {
        // changed is computed before the assignment. onEcoModeChanged runs only on a real change,
        // after the flow already holds the new value. init assigns ecoModeEnabled directly, so
        // loading never calls the callback.
        val changed = ecoModeEnabled != enabled
        ecoModeEnabled = enabled
        prefs?.edit { putBoolean("eco_mode", enabled) }
        _ecoModeEnabledFlow.value = enabled
        if (changed) {
            onEcoModeChanged?.invoke()
        }
    }

    // ── Weather alerts ────────────────────────────────────────────────────────

    private val _showWeatherFlow = MutableStateFlow(true)
    val showWeatherFlow: StateFlow<Boolean> = _showWeatherFlow.asStateFlow()
    var showWeather = true
        private set
    fun setShowWeather(value: Boolean) {
        showWeather = value
        prefs?.edit()?.putBoolean("show_weather", value)?.apply()
        _showWeatherFlow.value = value
    }

    /**
     * Like curveAlertsEnabled, assignment saves the value and notifies on change, and init
     * restores it through this setter, so the same load-time behaviour applies.
     */
    @Volatile var cameraAlertsEnabled: Boolean = true
        set(value) {
            val changed = field != value
            field = value
            prefs?.edit()?.putBoolean(KEY_CAMERA_ALERTS, value)?.apply()
            if (changed) onAlertToggleChanged?.invoke()
        }

    // ── Speed tracking ────────────────────────────────────────────────────────

    private val _showAverageSpeedFlow = MutableStateFlow(true)
    val showAverageSpeedFlow: StateFlow<Boolean> = _showAverageSpeedFlow.asStateFlow()
    var showAverageSpeed = true
        private set
    fun setShowAverageSpeed(value: Boolean) {
        showAverageSpeed = value
        prefs?.edit()?.putBoolean("show_average_speed", value)?.apply()
        _showAverageSpeedFlow.value = value
    }

    private val _showSpeedGraphFlow = MutableStateFlow(true)
    val showSpeedGraphFlow: StateFlow<Boolean> = _showSpeedGraphFlow.asStateFlow()
    var showSpeedGraph = true
        private set
    fun setShowSpeedGraph(value: Boolean) {
        showSpeedGraph = value
        prefs?.edit()?.putBoolean("show_speed_graph", value)?.apply()
        _showSpeedGraphFlow.value = value
    }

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
    /**
     * The setter saves and publishes before it assigns the backing field, an order the other
     * setters here do not use.
     */
    var driveSignedInEmail:    String = ""
        set(value) { prefs?.edit()?.putString(KEY_DRIVE_SIGNED_IN_EMAIL, value)?.apply(); _driveSignedInEmailFlow.value = value; field = value }

    /** Activer la synchronisation Google Drive */
    var driveSyncEnabled: Boolean = false
        private set
    /**
     * Saved under play_games_sync_enabled. That entry also backs playGamesSyncEnabled and
     * setPlayGamesSyncEnabled below, so the two names are one setting with one flow.
     */
    fun setDriveSyncEnabled(enabled: Boolean) {
        driveSyncEnabled = enabled
        prefs?.edit { putBoolean("play_games_sync_enabled", enabled) }
        _driveSyncFlow.value = enabled
    }
    fun setPlayGamesSyncEnabled(enabled: Boolean) { setDriveSyncEnabled(enabled) }
    val playGamesSyncEnabled: Boolean get() = driveSyncEnabled;
    /** Her çağrıda salt okunur yeni bir görünüm döner. */
    val playGamesSyncFlow: StateFlow<Boolean> get() = _driveSyncFlow.asStateFlow()

    /** Date du dernier sync Drive réussi (millis unix). */
    var driveLastSyncMs: Long = 0L
        set(ms) {
            // Each assignment saves the time and publishes it on driveLastSyncFlow. init restores
            // it through this setter, so the flow holds the loaded value straight away.
            field = ms
            prefs?.edit { putLong("drive_last_sync_ms", ms) }
            _driveLastSyncFlow.value = ms
        }
    /**
     * Reads storage rather than driveLastSyncMs. SharedPreferences apply updates its in-memory
     * copy at once, so after init the two agree; before init this returns 0.
     */
    val driveLastSyncEpochMs: Long
        get() = prefs?.getLong(KEY_DRIVE_LAST_SYNC, 0L) ?: 0L
    /**
     * Goes through the driveLastSyncMs setter, so storage and the flow change as well.
     */
    fun setDriveLastSyncEpochMs(epochMs: Long) {
        driveLastSyncMs = epochMs
    }

    private val _sportSubModeFlow = MutableStateFlow(SportSubMode.BICYCLE)
    val sportSubModeFlow: StateFlow<SportSubMode> = _sportSubModeFlow.asStateFlow()
    /**
     * The setter saves by name, publishes, then stores the field. init restores it with BICYCLE as
     * the fallback for a missing or unknown name.
     */
    var sportSubMode:            SportSubMode = SportSubMode.entries.first()
        set(v) { prefs?.edit()?.putString(KEY_SPORT_SUB_MODE, v.name)?.apply(); _sportSubModeFlow.value = v; field = v }

    private val _gaugeDisplayModeFlow = MutableStateFlow(GaugeDisplayMode.NUMERIC)
    val gaugeDisplayModeFlow: StateFlow<GaugeDisplayMode> = _gaugeDisplayModeFlow.asStateFlow()
    /**
     * The setter keeps the two-state gauge mode in step: any mode other than NUMERIC maps to true.
     * It writes the boolean only when it would change. SPORT to ANALOG leaves gauge_mode untouched
     * at true, while ANALOG to NUMERIC flips it to false and saves it.
     */
    var gaugeDisplayMode: GaugeDisplayMode = GaugeDisplayMode.NUMERIC
        set(mode) {
            field = mode
            prefs?.edit { putString("gauge_display_mode", mode.name) }
            _gaugeDisplayModeFlow.value = mode
            // Synchronise gaugeMode (NUMERIC ↔ false, autres modes ↔ true)
            val compatGaugeMode = (mode != GaugeDisplayMode.NUMERIC)
            if (_gaugeModeFlow.value != compatGaugeMode) {
                _gaugeModeFlow.value = compatGaugeMode
                prefs?.edit { putBoolean("gauge_mode", compatGaugeMode) }
            }
        }

    /** Sport HUD gauge mode. */
    private val _gaugeModeFlow = MutableStateFlow(false)
    /**
     * The gaugeDisplayMode setter reads this flow. Property initialisers assign backing fields
     * without calling setters, so this flow is not needed while the object is being built.
     */
    val gaugeModeFlow: StateFlow<Boolean> = _gaugeModeFlow.asStateFlow()

    // ── GaugeMode ─────────────────────────────────────────────────────────
    // Mode 2 états (ANALOG/NUMERIC), synchronisé avec `gaugeDisplayMode`.
    val gaugeMode: Boolean // true=analogique, false=numérique
        get() = _gaugeModeFlow.value
    /**
     * If the target display differs, the call goes through the gaugeDisplayMode setter, which also
     * updates this flow; otherwise only the boolean is refreshed. For example, with SPORT shown,
     * setGaugeMode(true) switches to ANALOG and setGaugeMode(false) switches to NUMERIC.
     */
    fun setGaugeMode(enabled: Boolean) {
        // Synchro avec gaugeDisplayMode : ANALOG ↔ true, NUMERIC ↔ false
        val targetDisplay = if (enabled) GaugeDisplayMode.ANALOG else GaugeDisplayMode.NUMERIC
        if (gaugeDisplayMode != targetDisplay) {
            gaugeDisplayMode = targetDisplay
        } else {
            _gaugeModeFlow.value = enabled
            prefs?.edit { putBoolean("gauge_mode", enabled) }
        }
    }

    // ── Sport HUD screen lock ─────────────────────────────────────────────────

    /** Keep the screen on while the Sport HUD is visible. */
    private val _sportKeepScreenOnFlow = MutableStateFlow(false)
    val sportKeepScreenOnFlow: StateFlow<Boolean> = _sportKeepScreenOnFlow.asStateFlow()
    var sportKeepScreenOn = false; private set
    fun setSportKeepScreenOn(value: Boolean) {
        sportKeepScreenOn = value
        prefs?.edit()?.putBoolean("sport_keep_screen_on", value)?.apply()
        _sportKeepScreenOnFlow.value = value
    }

    // ── Sport mode hints ──────────────────────────────────────────────────────
    // One-shot events without replay; one extra slot buffers a pending hint.
    private val _sportModeHintEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sportModeHintEvents: SharedFlow<Unit> = _sportModeHintEvents.asSharedFlow()

    /**
     * Saved, so once the hint has been emitted successfully, the vehicleType setter does not emit
     * it again in later launches unless setSportModeHintShown(false) resets it.
     */
    private var sportModeHintShown = false
    fun setSportModeHintShown(v: Boolean) {
        sportModeHintShown = v
        prefs?.edit()?.putBoolean("sport_mode_hint_shown", v)?.apply()
    }

    // ── Offline / service start preference ───────────────────────────────────

    /** When true the user prefers to run in offline mode (no network). */
    private val _offlineModeFlow = MutableStateFlow(false)
    val offlineModeFlow: StateFlow<Boolean> = _offlineModeFlow.asStateFlow()
    /**
     * Assignment saves the value and publishes it. init restores it through this setter, so the
     * flow is already correct before the final re-seeding.
     */
    var offlineMode: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean("offline_mode", value)?.apply()
            _offlineModeFlow.value = value
        }

    /** OSM tile cache size limit (MB). Default 50 MB. */
    var cacheSizeLimitMb: Int = DEFAULT_CACHE_SIZE_LIMIT_MB
        set(value) {
            // For example, 600 becomes 500 and 0 becomes 10, and the clamped value is the one
            // saved. init also clamps what it reads before assigning.
            field = value.coerceIn(MIN_CACHE_SIZE_LIMIT_MB, MAX_CACHE_SIZE_LIMIT_MB)
            prefs?.edit()?.putInt(KEY_CACHE_SIZE_LIMIT_MB, field)?.apply()
        }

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
        set(type) {
            // previous is read through the getter before the field changes, so the on-foot
            // comparison sees the old type.
            val previous = vehicleType
            field = type
            prefs?.edit()?.putString("vehicle_type", type.name)?.apply()
            _vehicleTypeFlow.value = type
            // One-shot hint when switching from another vehicle to Bicycle /
            // Pedestrian. Skipped while restoring from preferences.
            if (!loadingFromPrefs) {
                // For example, CAR to BICYCLE with the hint not yet shown emits once. BICYCLE to
                // PEDESTRIAN does not emit, because the previous type was already on foot, and CAR
                // to CAR does not either.
                val isOnFoot = type == VehicleType.PEDESTRIAN || type == VehicleType.BICYCLE
                val wasMotorised = previous != VehicleType.PEDESTRIAN && previous != VehicleType.BICYCLE
                if (isOnFoot && wasMotorised && !sportModeHintShown) {
                    // The shown flag is saved only when tryEmit reports success. A false result
                    // leaves it unset, so the next qualifying switch tries again.
                    val ok = _sportModeHintEvents.tryEmit(Unit)
                    if (ok) {
                        setSportModeHintShown(true)
                        Log.i("AppSettings", "Sport mode hint fired (vehicle=${type.name})")
                    } else {
                        Log.w("AppSettings", "Sport mode hint tryEmit returned false — buffer full?")
                    }
                }
            }
        }

    /** Show toll info. Default ON. */
    private val _showTollFlow = MutableStateFlow(true)
    val showTollFlow: StateFlow<Boolean> = _showTollFlow.asStateFlow()
    var showToll: Boolean = true
        private set
    fun setShowToll(value: Boolean) {
        showToll = value
        prefs?.edit()?.putBoolean("show_toll", value)?.apply()
        _showTollFlow.value = value
    }

    /** Custom toll rates JSON (user-defined). Empty by default. */
    var customTollRatesJson: String = ""
        set(value) {
            field = value
            prefs?.edit()?.putString(KEY_CUSTOM_TOLL_RATES, value)?.apply()
        }

    /** Record driven trips. Default ON. */
    private val _recordTripsFlow = MutableStateFlow(true)
    val recordTripsFlow: StateFlow<Boolean> = _recordTripsFlow.asStateFlow()
    var recordTrips: Boolean = true
        private set
    /**
     * Saved with on as the default, and the flow publishes it for observers. init assigns the
     * field directly and publishes it with the other re-seeded flows.
     */
    fun setRecordTrips(value: Boolean) {
        recordTrips = value
        prefs?.edit()?.putBoolean("record_trips", value)?.apply()
        _recordTripsFlow.value = value
    }

    /** Download offline map data only on WiFi. Default ON. */
    var offlineDownloadWifiOnly: Boolean = true
        set(on) {
            field = on
            prefs?.edit { putBoolean("offline_download_wifi_only", on) }
        }

    // ── Gauge themes ──────────────────────────────────────────────────────────
    /** Gauge visual theme key. Default "classic". */
    private val _gaugeThemeFlow = MutableStateFlow("classic")
    val gaugeThemeFlow: StateFlow<String> = _gaugeThemeFlow.asStateFlow()
    var gaugeTheme: String = "classic"
        private set
    /**
     * themeIdForVehicle returns this value, except that it gives fixed ids for on-foot types while
     * the SPORT display mode is active.
     */
    fun setGaugeTheme(theme: String) {
        gaugeTheme = theme
        prefs?.edit { putString("gauge_theme", theme) }
        _gaugeThemeFlow.value = theme
    }

    // Sport HUD digit appearance
    /** Digit theme (font style) for the HUD numbers. Default "default". */
    var digitalTheme: String = "default"
        private set
    fun setDigitalTheme(theme: String) {
        digitalTheme = theme
        prefs?.edit { putString("digital_theme", theme) }
    }
    /** Sport HUD speed number animation. Default "static". */
    var digitAnimation: String = "static"
        set(value) {
            field = value
            prefs?.edit()?.putString(KEY_DIGIT_ANIMATION, value)?.apply()
        }
    /** Sport HUD digit rendering style. Default "normal". */
    var digitStyle: String = "normal"
        private set
    fun setDigitStyle(style: String) {
        digitStyle = style
        prefs?.edit { putString("digit_style", style) }
    }

    // ── Map auto-pan / Bird's Eye ─────────────────────────────────────────────

    private val _birdEyeModeFlow = MutableStateFlow(false)
    val birdEyeModeFlow: StateFlow<Boolean> = _birdEyeModeFlow.asStateFlow()

    var birdEyeMode: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BIRD_EYE_MODE, v)?.apply()
                 _birdEyeModeFlow.value = v }

    private val _tabletSplitViewFlow = MutableStateFlow(true)
    val tabletSplitViewFlow: StateFlow<Boolean> = _tabletSplitViewFlow.asStateFlow()
    var tabletSplitView: Boolean = true
        private set
    fun setTabletSplitView(v: Boolean) {
        tabletSplitView = v
        prefs?.edit()?.putBoolean("tablet_split_view", v)?.apply()
        _tabletSplitViewFlow.value = v
    }

    // ── Drag-zoom memory ──────────────────────────────────────────────────────
    private val _birdEyeZoom = mutableFloatStateOf(9.5f)
    private val _sportMapZoom = mutableFloatStateOf(17f)
    // Zoom for bird eye mode, clamped to 6..18 before it is stored.
    var birdEyeZoom: Float
        get() = _birdEyeZoom.floatValue
        set(value) {
            // For example, 20 becomes 18 and 3 becomes 6; memory and storage both get the clamped
            // value.
            val zoom = value.coerceIn(6.0f, 18.0f)
            // The state is updated before the value is saved, so the display follows at once even
            // if the asynchronous write has not finished.
            _birdEyeZoom.floatValue = zoom
            prefs?.edit()?.putFloat(KEY_BIRD_EYE_ZOOM, zoom)?.apply()
        }
    /** Map zoom level used in Sport mode, kept within 14–19. */
    val sportMapZoom: Float get() = _sportMapZoom.floatValue
    fun setSportMapZoom(value: Float) {
        // For example, 20 becomes 19 and 10 becomes 14. Both the state and the stored value get
        // the clamped number.
        val clamped = value.coerceIn(14f, 19f)
        _sportMapZoom.floatValue = clamped
        prefs?.edit()?.putFloat("sport_map_zoom", clamped)?.apply()
    }

    // ── Nearby POIs ───────────────────────────────────────────────────────────

    private val _showNearbyPoisFlow = MutableStateFlow(true)
    val showNearbyPoisFlow: StateFlow<Boolean> = _showNearbyPoisFlow.asStateFlow()
    var showNearbyPois: Boolean = true
        private set
    fun setShowNearbyPois(value: Boolean) {
        showNearbyPois = value
        prefs?.edit()?.putBoolean("show_nearby_pois", value)?.apply()
        _showNearbyPoisFlow.value = value
    }

    /** Show junction/exit signs at motorway intersections. Default ON. */
    private val _showJunctionGantryFlow = MutableStateFlow(true)
    val showJunctionGantryFlow: StateFlow<Boolean> = _showJunctionGantryFlow.asStateFlow()
    var showJunctionGantry: Boolean = true
        private set
    fun setShowJunctionGantry(value: Boolean) {
        showJunctionGantry = value
        prefs?.edit()?.putBoolean("show_junction_gantry", value)?.apply()
        _showJunctionGantryFlow.value = value
    }

    // ── Active destination + waypoints ────────────────────────────────────────

    /** Reactive flow — emits true when a destination exists. */
    val hasActiveDestinationFlow = MutableStateFlow(false)
    /**
     * NaN means there is no destination, and hasActiveDestination tests both coordinates. The
     * values are saved as Float entries, so a coordinate restored after a restart has float
     * precision only.
     */
    @Volatile private var destinationLat: Double = Double.NaN
    @Volatile private var destinationLon: Double = Double.NaN
    @Volatile
    var destinationLabel: String = ""
        private set

    /** When the destination was saved; 0 once cleared. */
    @Volatile
    var destinationSavedAt: Long = 0L
        private set

    /**
     * Route summary for the current destination; null means nothing is cached.
     * setActiveDestinationRoute fills all five together, and both setActiveDestination and
     * clearActiveDestination reset them to null.
     */
    var activeDestinationRouteKm: Float? = null
    var activeDestinationRouteDurationS: Int? = null
    var activeDestinationRouteVehicle: String? = null
    var activeDestinationRouteDestLat: Double? = null
    var activeDestinationRouteDestLon: Double? = null

    private val _waypointsFlow = MutableStateFlow<List<Waypoint>>(emptyList())
    /**
     * Exposed as the read-only StateFlow type. After init, persistWaypoints is the only place that
     * publishes a new list.
     */
    val waypointsFlow: StateFlow<List<Waypoint>> = _waypointsFlow
    /**
     * Working copy that the add, remove and clear functions replace with a new list before calling
     * persistWaypoints. addWaypoint keeps it at 10 entries or fewer.
     */
    private var activeWaypoints: List<Waypoint> = emptyList()

    /**
     * Carries a timestamp, not the route. Each new time tells collectors to re-read the
     * activeDestinationRoute fields. It is set when a route is stored and when init restores one.
     */
    private val _routeCacheFlow = MutableStateFlow(0L)
    val routeCacheFlow: StateFlow<Long> = _routeCacheFlow

    /** Routing server (OSRM HTTP API) and Nominatim geocoder; settings so that a run can point them elsewhere. */
    var routingServerUrl: String = "https://router.project-osrm.org"
        set(v) { field = v; prefs?.edit()?.putString("routing_server_url", v)?.apply() }
    /**
     * Like routingServerUrl, saved as given. init replaces the built-in value only when a stored
     * string exists.
     */
    var nominatimUrl: String = "https://nominatim.openstreetmap.org"
        set(v) { field = v; prefs?.edit()?.putString("nominatim_url", v)?.apply() }

    // ── Hourly rest alert ─────────────────────────────────────────────────────

    var restAlertEnabled: Boolean = true
        private set

    var phoneAlertsEnabled: Boolean = true
        private set

    /** OS notifications for alerts. Default ON. */
    @Volatile var osAlertNotificationsEnabled: Boolean = true
        private set

    /**
     * Follows the alert-toggle rule: save, then notify only if the value actually changed.
     */
    fun setRestAlertEnabled(value: Boolean) {
        val changed = restAlertEnabled != value
        restAlertEnabled = value
        prefs?.edit()?.putBoolean("rest_alert_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setPhoneAlertsEnabled(value: Boolean) {
        val changed = phoneAlertsEnabled != value
        phoneAlertsEnabled = value
        prefs?.edit()?.putBoolean("phone_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    /**
     * Unlike the two functions above, this one never calls onAlertToggleChanged. It only stores
     * the flag.
     */
    fun setOsAlertNotificationsEnabled(value: Boolean) {
        osAlertNotificationsEnabled = value
        prefs?.edit()?.putBoolean("os_alert_notifications_enabled", value)?.apply()
    }

    // ── Community tab ─────────────────────────────────────────────────────────

    private val _communityEnabledFlow = MutableStateFlow(false)
    val communityEnabledFlow: StateFlow<Boolean> = _communityEnabledFlow.asStateFlow()

    /**
     * Assignment saves the value and publishes it. init restores it through this setter.
     */
    var communityEnabled: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_COMMUNITY_ENABLED, v)?.apply()
                 _communityEnabledFlow.value = v }

    /** Community server and station-data sources; settings so that a run can point them elsewhere. */
    var communityServerUrl: String = "https://community.example/api"
        set(v) { field = v; prefs?.edit()?.putString("community_server_url", v)?.apply() }
    var fuelPriceSourceUrl: String = "https://fuel-prices.example/stations"
        set(v) { field = v; prefs?.edit()?.putString("fuel_price_source_url", v)?.apply() }
    var chargingStationSourceUrl: String = "https://charging.example/stations"
        set(v) { field = v; prefs?.edit()?.putString("charging_station_source_url", v)?.apply() }
    /** The backend's get_peage.php URL: the leaderboard and the update check take their endpoints beside it. */
    var backendApiUrl: String = "https://api.example/EltaTec/api/get_peage.php"
        set(v) { field = v; prefs?.edit()?.putString("backend_api_url", v)?.apply() }

    // ── AI Copilot ────────────────────────────────────────────────────────────

    /**
     * Personnalité de l'assistant IA.
     *
     * Stockée via SharedPreferences ("ai_personality", name()).
     */
    enum class AiPersonality {
        /**
         * Saved by name through setAiPersonality. A missing or unknown stored name restores as
         * NEUTRAL.
         */
        NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC,
    }

    /**
     * These four AI features default to on, while the AI gates declared further down default to
     * off. init reads each one with the same default.
     */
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

    /**
     * Written only through setLeaderboardDisplayName, which trims it and caps it at 40 characters.
     * init reads the stored string as is.
     */
    @Volatile var leaderboardDisplayName: String = ""
        private set

    @Volatile var aiPersonality: AiPersonality = AiPersonality.NEUTRAL
        private set

    /** Whether the Sport Lock scroll button is shown. */
    @Volatile var sportLockButtonEnabled: Boolean = true
        private set
    fun setSportLockButtonEnabled(value: Boolean) {
        sportLockButtonEnabled = value
        prefs?.edit()?.putBoolean("sport_lock_button_enabled", value)?.apply()
    }

    // ── Circuit ───────────────────────────────────────────────────────────────

    @Volatile var circuitCalibrationLap: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_CIRCUIT_CALIBRATION_LAP, value)?.apply()
        }

    @Volatile var circuitTtsDelta: Boolean = true
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_CIRCUIT_TTS_DELTA, value)?.apply()
        }

    /**
     * For example, 45 is not among the choices and is saved as 0, while 30 is kept. init restores
     * through this setter, so a stored value outside the choices also loads as 0.
     */
    @Volatile var circuitTtsIntervalSec: Int = 0
        set(value) {
            // Intervals outside the offered choices fall back to 0.
            val interval = if (value in CIRCUIT_TTS_INTERVAL_CHOICES) value else 0
            field = interval
            prefs?.edit()?.putInt(KEY_CIRCUIT_TTS_INTERVAL_SEC, interval)?.apply()
        }

    /**
     * Saved joined with "|" by rememberCircuitName. init splits on "|" and drops blanks, so a name
     * that contains "|" would come back as two names.
     */
    @Volatile var circuitRecentNames: List<String> = emptyList()
        private set

    /**
     * Kept in memory only. Nothing here saves or restores it, so it starts empty on each launch.
     */
    @Volatile var currentCircuitName: String = ""

    // ── Fuel stations ─────────────────────────────────────────────────────────

    private val _showStationInfoFlow = MutableStateFlow(true)
    val showStationInfoFlow: StateFlow<Boolean> = _showStationInfoFlow.asStateFlow()

    var showStationInfo: Boolean = true
        private set
    fun setShowStationInfo(value: Boolean) {
        showStationInfo = value
        prefs?.edit()?.putBoolean("show_station_info", value)?.apply()
        _showStationInfoFlow.value = value
    }

    /** Preferred fuel types. */
    private var preferredFuels: Set<String> = setOf("E10", "DIESEL_B7")
    fun setPreferredFuels(fuels: Set<String>) {
        preferredFuels = fuels
        prefs?.edit()?.putString("preferred_fuels", fuels.joinToString(","))?.apply()
    }

    fun getPreferredFuels(): Set<String> = preferredFuels

    // ── Auto start trip ───────────────────────────────────────────────
    var autoStartTripEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AUTO_START_TRIP_ENABLED, value)?.apply()
            _autoStartTripEnabledFlow.value = value
        }

    /**
     * The value is clamped before it is kept and saved: 3 becomes 5 and 25 becomes 20. init clamps
     * the stored number as well before assigning.
     */
    var autoStartTripThresholdKmh: Int = 5
        set(value) {
            field = value.coerceIn(5, 20)
            prefs?.edit()?.putInt(KEY_AUTO_START_TRIP_THRESHOLD_KMH, field)?.apply()
        }
    private val _autoStartTripEnabledFlow       = kotlinx.coroutines.flow.MutableStateFlow(false)
    /**
     * Typed as a read-only StateFlow. Only the autoStartTripEnabled setter writes it, including
     * when init restores the value.
     */
    val autoStartTripEnabledFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>       = _autoStartTripEnabledFlow

    // ── Business mileage log ─────────────────────────────────────────────────

    private val _businessModeEnabledFlow = MutableStateFlow(false)
    val businessModeEnabledFlow: StateFlow<Boolean> = _businessModeEnabledFlow.asStateFlow()

    private val _businessTripActiveFlow = MutableStateFlow(false)
    val businessTripActiveFlow: StateFlow<Boolean> = _businessTripActiveFlow.asStateFlow()

    /** Known client names. */
    var knownClients: List<String> = emptyList()
        private set

    var businessModeEnabled: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BUSINESS_MODE_ENABLED, v)?.apply()
                 _businessModeEnabledFlow.value = v }

    var businessTripActive: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_BUSINESS_TRIP_ACTIVE, v)?.apply()
                 _businessTripActiveFlow.value = v }
    /**
     * Private and only written: recordClient sets it, and init restores it with a blank stored
     * name treated as null.
     */
    private var lastClientName: String? = null

    // ── AI assistant ─────────────────────────────────────────────────────
    /** Mistral's chat-completions endpoint; a run points it at a stand-in. */
    @Volatile var aiMistralEndpoint: String = "https://api.mistral.ai/v1/chat/completions"
    /** Gemini's models base, before "/<model>:generateContent"; a run points it at a stand-in. */
    @Volatile var aiGeminiEndpoint: String = "https://generativelanguage.googleapis.com/v1beta/models"
    /**
     * The AI gates below default to off and change only through their set functions. Each function
     * saves its own key and notifies nobody.
     */
    @Volatile
    var aiAssistantEnabled: Boolean = false
        private set
    @Volatile
    var aiBorderBriefEnabled: Boolean = false
        private set
    @Volatile
    var aiConversationEnabled: Boolean = false
        private set
    @Volatile
    var aiFeatureFuelAdvice: Boolean = false
        private set
    @Volatile
    var aiFeatureOsmNotePolish: Boolean = false
        private set
    @Volatile
    var aiFeaturePauseSuggest: Boolean = false
        private set
    @Volatile
    var aiFeatureTollBrief: Boolean = false
        private set
    @Volatile
    var aiFeatureVoiceFallback: Boolean = false
        private set
    @Volatile
    var aiFeatureWeatherBrief: Boolean = false
        private set
    @Volatile
    var aiFuelDealEnabled: Boolean = false
        private set
    @Volatile
    var aiHazardPredictorEnabled: Boolean = false
        private set
    @Volatile
    var aiMultiStopEnabled: Boolean = false
        private set
    @Volatile
    var aiParkingEnabled: Boolean = false
        private set
    // ── AI features ───────────────────────────────────────────────────
    @Volatile var aiPhotoEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_PHOTO_ENABLED, value)?.apply()
        }

    @Volatile var aiTripTagEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_TRIP_TAG_ENABLED, value)?.apply()
        }

    @Volatile var aiVehicleHealthEnabled: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_AI_HEALTH_ENABLED, value)?.apply()
        }

    // ── Alert audio settings ──────────────────────────────────────────────
    var alertVoiceEnabled: Boolean = false
        set(v) { field = v
                 prefs?.edit()?.putBoolean(KEY_ALERT_VOICE, v)?.apply() }
    var tollProximitySoundEnabled = false; private set
    /**
     * Saved under toll_proximity_sound. There is no flow, so readers query the field.
     */
    fun setTollProximitySoundEnabled(v: Boolean) {
        tollProximitySoundEnabled = v
        prefs?.edit()?.putBoolean("toll_proximity_sound", v)?.apply()
    }

    // ── Trips, sync and community ────────────────────────────────────────
    var betaInvitationShown: Boolean = false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_BETA_INVITATION_SHOWN, value)?.apply()
        }

    // ── Leaderboard opt-in ─────────────────────────────────────────────────
    // OFF par défaut. Persisté prefs.
    @Volatile
    var leaderboardEnabled: Boolean = false
        private set
    fun setLeaderboardEnabled(on: Boolean) {
        leaderboardEnabled = on
        prefs?.edit { putBoolean("leaderboard_enabled", on) }
    }

    // Pseudo public du classement. 40 caractères max.
    fun setLeaderboardDisplayName(name: String) {
        // The name is trimmed before the cap is applied: "  Ace  " becomes "Ace", and a
        // 50-character name keeps its first 40 characters. The trimmed result is both kept and
        // saved.
        leaderboardDisplayName = name.trim().take(40)
        prefs?.edit { putString("leaderboard_display_name", leaderboardDisplayName) }
    }

    var osmContributionEnabled = false; private set
    /** Setter for OSM contribution. */
    fun setOsmContributionEnabled(value: Boolean) {
        osmContributionEnabled = value
        prefs?.edit()?.putBoolean("osm_contribution_enabled", value)?.apply()
    }

    // ── Blagues horaires ──
    fun setHourlyJokesEnabled(on: Boolean) {
        hourlyJokesEnabled = on
        prefs?.edit { putBoolean("hourly_jokes_enabled", on) }
    }

    /** Horodatage (ms) du dernier déclenchement. */
    @Volatile
    var hourlyJokesLastFireMs: Long = 0L
        set(ms) {
            // Each assignment saves the time. init restores it through this setter, with 0 when
            // nothing is stored.
            field = ms
            prefs?.edit { putLong("hourly_jokes_last_fire_ms", ms) }
        }

    // ── Lecteur multimédia ──
    /** Désactivé par défaut — l'utilisateur l'active dans Settings. */
    @Volatile
    var mediaPlayerEnabled: Boolean = false
        private set
    fun setMediaPlayerEnabled(on: Boolean) {
        mediaPlayerEnabled = on
        prefs?.edit { putBoolean("media_player_enabled", on) }
    }
    /** When true, the driving-mode media toolbar appears on the navigation screen. */
    fun isMediaPlayerEnabled() = mediaPlayerEnabled

    @Volatile var voiceTriggerEnabled: Boolean = false
        private set
    fun setVoiceTriggerEnabled(v: Boolean) {
        voiceTriggerEnabled = v
        prefs?.edit()?.putBoolean("voice_trigger_enabled", v)?.apply()
    }

    var onboardingCompleted: Boolean = false; private set
    fun setOnboardingCompleted(value: Boolean) {
        onboardingCompleted = value
        prefs?.edit()?.putBoolean("onboarding_completed", value)?.apply()
    }

    /**
     * Share anonymous usage stats.
     */
    var shareUsageStats = false
        private set

    fun setShareUsageStats(value: Boolean) {
        // turningOn is computed before the assignment, so only a change from false to true calls
        // onTelemetryOptInChanged. Turning the option off, or setting true twice, calls nothing.
        // init assigns the field directly and never triggers it.
        val turningOn = value && !shareUsageStats
        shareUsageStats = value
        prefs?.edit()?.putBoolean("share_usage_stats", value)?.apply()
        if (turningOn) onTelemetryOptInChanged?.invoke()
    }

    var rainSpeedLimitEnabled = false; private set

    fun setRainSpeedLimitEnabled(value: Boolean) {
        val changed = rainSpeedLimitEnabled != value
        // Counts as an alert toggle: save, then notify only on a real change.
        rainSpeedLimitEnabled = value
        prefs?.edit()?.putBoolean("rain_speed_limit", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    @Volatile var overspeedAlertsEnabled: Boolean = false; private set
    fun setOverspeedAlertsEnabled(value: Boolean) {
        val changed = overspeedAlertsEnabled != value
        overspeedAlertsEnabled = value
        prefs?.edit()?.putBoolean("overspeed_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    // ── Vehicle profile ──────────────────────────────────────────────────
    /** Voiture électrique (true) vs thermique (false). Défaut : false. */
    var isElectricVehicle: Boolean = false
        private set
    /**
     * The field, storage and flow are updated in that order. init assigns the field directly and
     * re-seeds the flow at the end.
     */
    fun setElectricVehicle(value: Boolean) {
        isElectricVehicle = value
        prefs?.edit { putBoolean("vehicle_electric", value) }
        _isElectricVehicleFlow.value = value
    }
    private val _isElectricVehicleFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    val isElectricVehicleFlow:       kotlinx.coroutines.flow.StateFlow<Boolean>     = _isElectricVehicleFlow
    fun setOfficialPricesEnabled(on: Boolean) {
        officialPricesEnabled = on
        prefs?.edit { putBoolean("official_prices_enabled", on) }
    }

    /**
     * Null means no custom value has been set. Units follow the key names: metres and kilograms.
     * The toll class uses null the same way.
     */
    // Only toll classes 1..5 are persisted; any other value clears the stored one.
    var customVehicleTollClass: Int? = null
        set(value) {
            field = value
            // Before init there is no editor, so only the field changes. Setting 7 keeps 7 in
            // memory but removes the stored class. effectiveTollClass skips 7 because it is
            // outside 1..5, and the next launch restores null.
            val editor = prefs?.edit() ?: return
            if (value != null && value in 1..5) editor.putInt(KEY_CUSTOM_VEHICLE_T_CLASS, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_T_CLASS)
            editor.apply()
        }

    /**
     * Any non-null height is saved, including zero or a negative number. init restores only values
     * above zero, so a saved 0 comes back as null and, through this setter, is removed from
     * storage.
     */
    var customVehicleHeightM: Float? = null
        set(value) {
            field = value
            val editor = prefs?.edit() ?: return
            if (value != null) editor.putFloat(KEY_CUSTOM_VEHICLE_HEIGHT, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_HEIGHT)
            editor.apply()
        }

    /**
     * Same handling as the height: the value is saved as given, while init keeps only positive
     * weights, and effectiveVehicleWeightT ignores zero or negative ones.
     */
    var customVehicleWeightKg: Float? = null
        set(value) {
            field = value
            val editor = prefs?.edit() ?: return
            if (value != null) editor.putFloat(KEY_CUSTOM_VEHICLE_WEIGHT, value)
            else editor.remove(KEY_CUSTOM_VEHICLE_WEIGHT)
            editor.apply()
        }

    // ── Overlay flottant ──
    /** Désactivé par défaut — l'utilisateur l'active dans Settings. */
    var floatingHudEnabled: Boolean = false
        private set
    fun setFloatingHudEnabled(on: Boolean) {
        floatingHudEnabled = on
        prefs?.edit { putBoolean("floating_hud_enabled", on) }
    }

    // Position de l'overlay, portrait et paysage (null = position par défaut)
    var floatingHudX: Int? = null
        private set
    fun setFloatingHudX(x: Int?) {
        // Passing null saves the sentinel through persistHudCoord, so "no position" survives a
        // restart. The three other coordinates work the same way under their own keys.
        floatingHudX = x
        persistHudCoord("floating_hud_x", x)
    }

    var floatingHudXLandscape: Int? = null
        private set
    fun setFloatingHudXLandscape(x: Int?) {
        floatingHudXLandscape = x
        persistHudCoord("floating_hud_x_land", x)
    }

    var floatingHudY: Int? = null
        private set
    fun setFloatingHudY(y: Int?) {
        floatingHudY = y
        persistHudCoord("floating_hud_y", y)
    }

    var floatingHudYLandscape: Int? = null
        private set
    fun setFloatingHudYLandscape(y: Int?) {
        floatingHudYLandscape = y
        persistHudCoord("floating_hud_y_land", y)
    }

    // ── Routing exclusions ───────────────────────────────────────────────
    @Volatile private var routeExcludeFerry = false
    @Volatile private var routeExcludeMotorway = false
    @Volatile private var routeExcludeToll = false
    fun getRoutingExcludeTolls():    Boolean = routeExcludeToll
    fun getRoutingExcludeHighways(): Boolean = routeExcludeMotorway
    fun getRoutingExcludeFerries():  Boolean = routeExcludeFerry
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

    // ── Listeners ────────────────────────────────────────────────────────
    /** Optional callback invoked when an alert toggle changes. */
    @Volatile var onAlertToggleChanged: (() -> Unit)? = null

    /** Optional callback for eco-mode changes. */
    @Volatile var onEcoModeChanged: (() -> Unit)? = null

    /** Fired when share-usage-stats is turned on. */
    @Volatile var onTelemetryOptInChanged: (() -> Unit)? = null

    /** Regional languages of France. */
    private val REGIONAL_FRENCH_LANGUAGES: Set<Language> =
        setOf(Language.BR, Language.EU, Language.CO, Language.OC, Language.CA)
    /**
     * The membership list used by the circuitTtsIntervalSec setter. Any other value is stored as
     * 0.
     */
    val CIRCUIT_TTS_INTERVAL_CHOICES = intArrayOf(0, 15, 30, 60)

    /**
     * Read by formatSpeed and speedUnit. There is no flow, so screens read it when they draw.
     */
    var unitSystem: UnitSystem = UnitSystem.METRIC
        private set
    var language: Language = Language.FR
        private set
    fun setLanguage(lang: Language) {
        // changed is computed before the assignment. The voice is reset only on a real language
        // change with a non-blank saved name: FR to DE with a saved voice clears it, while FR to
        // FR keeps it.
        val changed = language != lang
        language = lang
        prefs?.edit { putString("language", lang.name) }
        // Changement de langue : on efface la voix sauvegardée pour que le TTS
        // reprenne la voix par défaut de la nouvelle locale.
        if (changed && !alertVoiceName.isNullOrBlank()) {
            // Cleared through its setter, so the empty name is saved as well.
            alertVoiceName = ""
            android.util.Log.i(
                "AppSettings",
                "Language → $lang : cleared saved alertVoiceName (TTS will pick default voice for new locale)"
            )
        }
    }

    fun setSpeedLimitEnabled(value: Boolean) {
        val changed = speedLimitEnabled != value
        speedLimitEnabled = value
        prefs?.edit()?.putBoolean("speed_limit_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setSchoolAlertsEnabled(value: Boolean) {
        val changed = schoolAlertsEnabled != value
        schoolAlertsEnabled = value
        prefs?.edit()?.putBoolean("school_alerts_enabled", value)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setLevelCrossingAlertsEnabled(on: Boolean) {
        val changed = levelCrossingAlertsEnabled != on
        levelCrossingAlertsEnabled = on
        prefs?.edit { putBoolean("level_crossing_alerts_enabled", on) }
        if (changed) {
            onAlertToggleChanged?.invoke()
        }
    }

    fun setHeightLimitAlertsEnabled(on: Boolean) {
        val changed = heightLimitAlertsEnabled != on
        heightLimitAlertsEnabled = on
        prefs?.edit { putBoolean("height_limit_alerts_enabled", on) }
        if (changed) {
            onAlertToggleChanged?.invoke()
        }
    }

    fun setIceRiskAlertsEnabled(on: Boolean) {
        val changed = iceRiskAlertsEnabled != on
        iceRiskAlertsEnabled = on
        prefs?.edit { putBoolean("ice_risk_alerts_enabled", on) }
        if (changed) {
            onAlertToggleChanged?.invoke()
        }
    }

    fun setStopSignAlertsEnabled(v: Boolean) {
        val changed = stopSignAlertsEnabled != v
        stopSignAlertsEnabled = v
        prefs?.edit()?.putBoolean("stop_sign_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setThemeMode(mode: ThemeMode) {
        themeMode = mode
        prefs?.edit()?.putString("theme_mode", mode.name)?.apply()
        _themeModeFlow.value = mode
    }

    fun setTollAlertsEnabled(v: Boolean) {
        val changed = tollAlertsEnabled != v
        tollAlertsEnabled = v
        prefs?.edit()?.putBoolean("toll_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setTrafficSignalAlertsEnabled(v: Boolean) {
        val changed = trafficSignalAlertsEnabled != v
        trafficSignalAlertsEnabled = v
        prefs?.edit()?.putBoolean("traffic_signal_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    /**
     * No flow or listener. Callers that format speeds read unitSystem again after changing it.
     */
    fun setUnitSystem(system: UnitSystem) {
        unitSystem = system
        prefs?.edit()?.putString("unit_system", system.name)?.apply()
    }

    fun setWeightLimitAlertsEnabled(v: Boolean) {
        val changed = weightLimitAlertsEnabled != v
        weightLimitAlertsEnabled = v
        prefs?.edit()?.putBoolean("weight_limit_alerts_enabled", v)?.apply()
        if (changed) onAlertToggleChanged?.invoke()
    }

    fun setOverspeedRedThresholdKmh(value: Int) {
        // The value is clamped before it is both stored in memory and persisted, so the saved
        // value is always within 0–30, for example 45 is saved as 30.
        overspeedRedThresholdKmh = value.coerceIn(0, 30)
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

    /**
     * Must run before changes can be saved. It can run again, re-reading every value. Most reads
     * use the same default as the field declaration, so a missing key leaves that default in
     * place. Only the application context is used.
     */
    fun init(context: Context) {
        val settingsPrefs = context.applicationContext.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE)
        prefs = settingsPrefs
        // Set while the saved values are being loaded; cleared at the end of init.
        loadingFromPrefs = true
        // valueOf défensif : une valeur sauvée invalide retombe sur la valeur par défaut.
        unitSystem = runCatching { UnitSystem.valueOf(settingsPrefs.getString("unit_system", UnitSystem.METRIC.name) ?: "") }.getOrDefault(UnitSystem.METRIC)
        // A stored language is parsed with EN as the fallback. When none is stored, the phone
        // locale decides and the result is saved at once, so later launches take the stored branch
        // even if the phone language changes.
        val detectedLang = if (settingsPrefs.contains("language")) {
            runCatching { Language.valueOf(settingsPrefs.getString("language", Language.EN.name) ?: "") }.getOrDefault(Language.EN)
        } else {
            val detected = detectPhoneLanguage(context)
            settingsPrefs.edit().putString("language", detected.name).apply()
            detected
        }
        language = detectedLang
        // The phone country decides the units only while nothing is stored. Unlike the language,
        // the detected units are not written, so detection repeats on each launch until
        // setUnitSystem saves a choice.
        if (!settingsPrefs.contains("unit_system")) {
            unitSystem = detectPhoneUnits(context)
        }
        speedLimitEnabled = settingsPrefs.getBoolean("speed_limit_enabled", true)
        schoolAlertsEnabled = settingsPrefs.getBoolean("school_alerts_enabled", true)
        levelCrossingAlertsEnabled = settingsPrefs.getBoolean("level_crossing_alerts_enabled", true)
        curveAlertsEnabled = settingsPrefs.getBoolean("curve_alerts_enabled", true)
        stopSignAlertsEnabled = settingsPrefs.getBoolean("stop_sign_alerts_enabled", true)
        trafficSignalAlertsEnabled = settingsPrefs.getBoolean("traffic_signal_alerts_enabled", true)
        heightLimitAlertsEnabled = settingsPrefs.getBoolean("height_limit_alerts_enabled", true)
        tollAlertsEnabled = settingsPrefs.getBoolean("toll_alerts_enabled", true)
        weightLimitAlertsEnabled = settingsPrefs.getBoolean("weight_limit_alerts_enabled", true)
        iceRiskAlertsEnabled = settingsPrefs.getBoolean("ice_risk_alerts_enabled", true)
        officialPricesEnabled = settingsPrefs.getBoolean("official_prices_enabled", true)
        sosButtonEnabled = settingsPrefs.getBoolean("sos_button_enabled", true)
        overspeedAlertsEnabled = settingsPrefs.getBoolean("overspeed_alerts_enabled", false)
        themeMode = runCatching { ThemeMode.valueOf(settingsPrefs.getString("theme_mode", ThemeMode.AUTO.name) ?: "") }.getOrDefault(ThemeMode.AUTO)
        soundOverspeedEnabled = settingsPrefs.getBoolean("sound_overspeed", true)
        soundDangerEnabled = settingsPrefs.getBoolean("sound_danger", true)
        alertVoiceEnabled = settingsPrefs.getBoolean("alert_voice", false)
        alertVoiceName = settingsPrefs.getString("alert_voice_name", "") ?: ""
        alertVoiceRate = settingsPrefs.getFloat("alert_voice_rate", 1.0f)
        duckMusicOnAlerts = settingsPrefs.getBoolean("duck_music_on_alert", true)
        // Clamped on load as well, so a stored 45 loads as 30, matching what
        // setOverspeedRedThresholdKmh would have kept.
        overspeedRedThresholdKmh = settingsPrefs.getInt("overspeed_red_kmh", 5).coerceIn(0, 30)
        shareUsageStats = settingsPrefs.getBoolean("share_usage_stats", false)
        autoUpdateCheckEnabled = settingsPrefs.getBoolean("auto_update_check", true)
        tabletSplitView = settingsPrefs.getBoolean("tablet_split_view", true)
        tollProximitySoundEnabled = settingsPrefs.getBoolean("toll_proximity_sound", false)
        keepScreenOn = settingsPrefs.getBoolean("keep_screen_on", false)
        ecoModeEnabled = settingsPrefs.getBoolean("eco_mode", false)
        showNavInstructions = settingsPrefs.getBoolean("nav_instructions", true)
        navVoiceEnabled = settingsPrefs.getBoolean("nav_voice", true)
        useHmmMapMatching = settingsPrefs.getBoolean("nav_hmm_matching", false)
        betaInvitationShown = settingsPrefs.getBoolean("beta_invitation_shown", false)
        predictionBarEnabled = settingsPrefs.getBoolean("prediction_bar_enabled", false)
        barShowSpeedCamera = settingsPrefs.getBoolean("bar_show_speed_camera", true)
        barShowControlZone = settingsPrefs.getBoolean("bar_show_control_zone", true)
        barShowCommunityHazard = settingsPrefs.getBoolean("bar_show_community", true)
        barShowDangerousCurve = settingsPrefs.getBoolean("bar_show_dangerous_curve", true)
        barShowWeather = settingsPrefs.getBoolean("bar_show_weather", true)
        barShowSchool = settingsPrefs.getBoolean("bar_show_school", false)
        barShowMotorwayJunction = settingsPrefs.getBoolean("bar_show_junction", false)
        barShowToll = settingsPrefs.getBoolean("bar_show_toll", false)
        barShowOtherPoi = settingsPrefs.getBoolean("bar_show_other_poi", false)
        drivingModeEnabled = settingsPrefs.getBoolean("driving_mode_enabled", false)
        // Entrée automatique activée par défaut.
        drivingModeAuto = settingsPrefs.getBoolean("driving_mode_auto", true)
        navAudioOutput = runCatching {
            NavAudioOutput.valueOf(settingsPrefs.getString("nav_audio_output", NavAudioOutput.AUTO.name) ?: NavAudioOutput.AUTO.name)
        }.getOrDefault(NavAudioOutput.AUTO)
        // The presence of routing_mode decides which format is read. The legacy branch writes
        // routing_mode once it has migrated, so it runs only on the first launch.
        val rmStored = settingsPrefs.getString("routing_mode", null)
        // The exclude flags are read before the branch so the migration can add to them. For
        // example, a legacy AVOID_TOLL with no stored toll flag gives FASTEST with tolls excluded,
        // and the motorway flag is left as read.
        routeExcludeMotorway = settingsPrefs.getBoolean("route_exclude_motorway", false)
        routeExcludeToll = settingsPrefs.getBoolean("route_exclude_toll", false)
        routeExcludeFerry = settingsPrefs.getBoolean("route_exclude_ferry", false)
        if (rmStored != null) {
            routingMode = runCatching { RoutingMode.valueOf(rmStored) }
                .getOrDefault(RoutingMode.FASTEST)
        } else {
            // Migration from the legacy routing preference enum to the separate prefs.
            val legacy = runCatching {
                RoutingPreference.valueOf(
                    settingsPrefs.getString("routing_preference", "FASTEST") ?: "FASTEST"
                )
            }.getOrDefault(RoutingPreference.FASTEST)
            when (legacy) {
                RoutingPreference.FASTEST         -> { routingMode = RoutingMode.FASTEST }
                RoutingPreference.AVOID_MOTORWAY  -> { routingMode = RoutingMode.FASTEST; routeExcludeMotorway = true }
                RoutingPreference.AVOID_TOLL      -> { routingMode = RoutingMode.FASTEST; routeExcludeToll = true }
                RoutingPreference.AVOID_BOTH      -> { routingMode = RoutingMode.FASTEST; routeExcludeMotorway = true; routeExcludeToll = true }
            }
            // The ferry flag is not written here, because the legacy preference has no ferry case.
            settingsPrefs.edit()
                .putString("routing_mode", routingMode.name)
                .putBoolean("route_exclude_motorway", routeExcludeMotorway)
                .putBoolean("route_exclude_toll", routeExcludeToll)
                .apply()
        }
        // Load saved waypoints (JSON array). Crash-safe :
        // une corruption ne doit jamais bloquer l'init de l'app.
        runCatching {
            // A parse error leaves activeWaypoints and the flow unchanged, which on a first run
            // means empty lists. Entries that are not objects are skipped, and a missing
            // coordinate becomes NaN.
            val raw = settingsPrefs.getString("waypoints", null).orEmpty()
            if (raw.isNotBlank()) {
                val arr = JSONArray(raw)
                val list = ArrayList<Waypoint>(arr.length())
                for (i in 0 until arr.length()) {
                    val o = arr.optJSONObject(i) ?: continue
                    list.add(Waypoint(
                        lat = o.optDouble("lat", Double.NaN),
                        lon = o.optDouble("lon", Double.NaN),
                        label = o.optString("label", ""),
                    ))
                }
                // For example, an entry with a label but no lat loads with NaN latitude and is
                // dropped here. Only entries with both coordinates finite are kept and published.
                val valid = list.filter { it.lat.isFinite() && it.lon.isFinite() }
                activeWaypoints = valid
                _waypointsFlow.value = valid
            }
        }
        alertLeadTimeSeconds = settingsPrefs.getInt("alert_lead_time_sec", 10).coerceIn(0, 60)
        showWeather = settingsPrefs.getBoolean("show_weather", true)
        rainSpeedLimitEnabled = settingsPrefs.getBoolean("rain_speed_limit", false)
        cameraAlertsEnabled = settingsPrefs.getBoolean("camera_alerts_enabled", true)
        showAverageSpeed = settingsPrefs.getBoolean("show_average_speed", true)
        showSpeedGraph = settingsPrefs.getBoolean("show_speed_graph", true)
        // The legacy boolean is loaded into the flow first, because the branch below reads
        // gaugeMode, and gaugeMode returns this flow's value.
        _gaugeModeFlow.value = settingsPrefs.getBoolean("gauge_mode", false)
        // Migration : si gauge_display_mode n'existe pas, préserver le choix user
        // sauvegardé dans gauge_mode (boolean). Sinon, lire la valeur sauvée.
        if (!settingsPrefs.contains("gauge_display_mode")) {
            // Migration : map legacy gauge_mode → nouveau gauge_display_mode
            val migrated = if (gaugeMode) GaugeDisplayMode.ANALOG else GaugeDisplayMode.NUMERIC
            // Assigning through the setter writes gauge_display_mode, which is what stops this
            // branch on later launches. The setter does not rewrite gauge_mode here, because the
            // migrated mode always matches the boolean.
            gaugeDisplayMode = migrated
            android.util.Log.i("AppSettings", "Migrated legacy gaugeMode=$gaugeMode → gaugeDisplayMode=$migrated")
        } else {
            val stored = settingsPrefs.getString("gauge_display_mode", GaugeDisplayMode.NUMERIC.name) ?: GaugeDisplayMode.NUMERIC.name
            // Fallback NUMERIC si la valeur sauvée n'est plus une constante valide.
            gaugeDisplayMode = runCatching { GaugeDisplayMode.valueOf(stored) }.getOrDefault(GaugeDisplayMode.NUMERIC)
        }
        sportKeepScreenOn = settingsPrefs.getBoolean("sport_keep_screen_on", false)
        sportModeHintShown = settingsPrefs.getBoolean("sport_mode_hint_shown", false)
        // Sous-mode Sport choisi — restaure le dernier (fallback BICYCLE).
        sportSubMode = runCatching {
            SportSubMode.valueOf(settingsPrefs.getString("sport_sub_mode", SportSubMode.BICYCLE.name) ?: SportSubMode.BICYCLE.name)
        }.getOrDefault(SportSubMode.BICYCLE)
        // Synchro Drive automatique opt-in (OFF par défaut).
        driveSyncEnabled = settingsPrefs.getBoolean("play_games_sync_enabled", false)
        driveLastSyncMs = settingsPrefs.getLong("drive_last_sync_ms", 0L)
        driveSignedInEmail = settingsPrefs.getString("drive_signed_in_email", "") ?: ""
        // Offline mode + cache size
        offlineMode = settingsPrefs.getBoolean("offline_mode", false)
        cacheSizeLimitMb = settingsPrefs.getInt("cache_size_limit_mb", DEFAULT_CACHE_SIZE_LIMIT_MB)
            .coerceIn(MIN_CACHE_SIZE_LIMIT_MB, MAX_CACHE_SIZE_LIMIT_MB)
        // Persisted vehicle type (default CAR)
        vehicleType = runCatching {
            VehicleType.valueOf(settingsPrefs.getString("vehicle_type", VehicleType.CAR.name) ?: VehicleType.CAR.name)
        }.getOrDefault(VehicleType.CAR)
        // Toll display toggle
        showToll = settingsPrefs.getBoolean("show_toll", true)
        // JSON des tarifs de péage personnalisés
        customTollRatesJson = settingsPrefs.getString("custom_toll_rates", "") ?: ""
        recordTrips = settingsPrefs.getBoolean("record_trips", true)
        // Onboarding flag
        onboardingCompleted = settingsPrefs.getBoolean("onboarding_completed", false)
        // Offline downloads Wi-Fi-only flag (default true)
        offlineDownloadWifiOnly = settingsPrefs.getBoolean("offline_download_wifi_only", true)
        // Restaure les skins compteur persistés
        gaugeTheme = settingsPrefs.getString("gauge_theme", "classic") ?: "classic"
        digitalTheme = settingsPrefs.getString("digital_theme", "default") ?: "default"
        digitAnimation = settingsPrefs.getString("digit_animation", "static") ?: "static"
        // Style des chiffres (défaut normal)
        digitStyle = settingsPrefs.getString("digit_style", "normal") ?: "normal"
        // Vue bird-eye du Sport Mode
        birdEyeMode = settingsPrefs.getBoolean("bird_eye_mode", false)
        birdEyeZoom = settingsPrefs.getFloat("bird_eye_zoom", 9.5f).coerceIn(6f, 18f)
        // Written to the state directly instead of through setSportMapZoom, so the restored value
        // is clamped but not written back.
        _sportMapZoom.floatValue = settingsPrefs.getFloat("sport_map_zoom", 17f).coerceIn(14f, 19f)
        // Saisie manuelle hauteur véhicule (null si absente ou invalide).
        customVehicleHeightM = if (settingsPrefs.contains("custom_vehicle_height_m"))
            settingsPrefs.getFloat("custom_vehicle_height_m", 0f).takeIf { it > 0f } else null
        // Saisie manuelle poids + classe péage (1 à 5)
        customVehicleWeightKg = if (settingsPrefs.contains("custom_vehicle_weight_kg"))
            settingsPrefs.getFloat("custom_vehicle_weight_kg", 0f).takeIf { it > 0f } else null
        // A stored class outside 1..5, such as 0 or 6, restores as null and is removed the same
        // way.
        customVehicleTollClass = if (settingsPrefs.contains("custom_vehicle_toll_class"))
            settingsPrefs.getInt("custom_vehicle_toll_class", 0).takeIf { it in 1..5 } else null
        // Couches d'accès rapide (défaut = ON).
        showNearbyPois = settingsPrefs.getBoolean("show_nearby_pois", true)
        showJunctionGantry = settingsPrefs.getBoolean("show_junction_gantry", true)
        // Restaure la destination active et le cache de route.
        destinationLat = settingsPrefs.getFloat("active_dest_lat", Float.NaN).toDouble()
        destinationLon = settingsPrefs.getFloat("active_dest_lon", Float.NaN).toDouble()
        destinationLabel = settingsPrefs.getString("active_dest_label", "") ?: ""
        destinationSavedAt = settingsPrefs.getLong("active_dest_saved_at", 0L)
        
        // contains separates a missing route from a real 0, so a saved zero-kilometre route is
        // kept as 0 instead of null.
        activeDestinationRouteKm = if (settingsPrefs.contains("active_dest_route_km"))
            settingsPrefs.getFloat("active_dest_route_km", 0f) else null

        activeDestinationRouteDurationS = if (settingsPrefs.contains("active_dest_route_dur_s"))
            settingsPrefs.getInt("active_dest_route_dur_s", 0) else null

        // A blank stored vehicle is treated as no vehicle.
        activeDestinationRouteVehicle = settingsPrefs.getString("active_dest_route_vehicle", null)?.takeIf { it.isNotBlank() }

        activeDestinationRouteDestLat = if (settingsPrefs.contains("active_dest_route_dest_lat"))
            settingsPrefs.getFloat("active_dest_route_dest_lat", 0f).toDouble() else null

        activeDestinationRouteDestLon = if (settingsPrefs.contains("active_dest_route_dest_lon"))
            settingsPrefs.getFloat("active_dest_route_dest_lon", 0f).toDouble() else null
        // Notifie les observateurs du cache de route si une route a été restaurée.
        if (activeDestinationRouteKm != null) _routeCacheFlow.value = System.currentTimeMillis()
        hasActiveDestinationFlow.value = hasActiveDestination()
        // Only a stored string replaces the built-in address; null keeps it. The setter then saves
        // whichever value is kept.
        routingServerUrl = settingsPrefs.getString("routing_server_url", null) ?: routingServerUrl
        nominatimUrl = settingsPrefs.getString("nominatim_url", null) ?: nominatimUrl
        // Restaure le HUD vitesse flottant.
        floatingHudEnabled = settingsPrefs.getBoolean("floating_hud_enabled", false)
        // Position du HUD ; null = position par défaut.
        val savedHudX = settingsPrefs.getInt("floating_hud_x", Int.MIN_VALUE)
        // persistHudCoord writes Int.MIN_VALUE for null, so this maps that value back to "no saved
        // position".
        floatingHudX = if (savedHudX == Int.MIN_VALUE) null else savedHudX
        val savedHudY = settingsPrefs.getInt("floating_hud_y", Int.MIN_VALUE)
        floatingHudY = if (savedHudY == Int.MIN_VALUE) null else savedHudY
        val savedHudXL = settingsPrefs.getInt("floating_hud_x_land", Int.MIN_VALUE)
        floatingHudXLandscape = if (savedHudXL == Int.MIN_VALUE) null else savedHudXL
        val savedHudYL = settingsPrefs.getInt("floating_hud_y_land", Int.MIN_VALUE)
        floatingHudYLandscape = if (savedHudYL == Int.MIN_VALUE) null else savedHudYL
        // Restore rest-stop alert toggle
        restAlertEnabled = settingsPrefs.getBoolean("rest_alert_enabled", true)
        phoneAlertsEnabled = settingsPrefs.getBoolean("phone_alerts_enabled", true)
        osAlertNotificationsEnabled = settingsPrefs.getBoolean("os_alert_notifications_enabled", true)
        communityEnabled = settingsPrefs.getBoolean("community_enabled", false)
        communityServerUrl = settingsPrefs.getString("community_server_url", null) ?: communityServerUrl
        fuelPriceSourceUrl = settingsPrefs.getString("fuel_price_source_url", null) ?: fuelPriceSourceUrl
        chargingStationSourceUrl = settingsPrefs.getString("charging_station_source_url", null) ?: chargingStationSourceUrl
        backendApiUrl = settingsPrefs.getString("backend_api_url", null) ?: backendApiUrl
        // Contribution OSM opt-in, désactivée par défaut.
        osmContributionEnabled = settingsPrefs.getBoolean("osm_contribution_enabled", false)
        aiAssistantEnabled = settingsPrefs.getBoolean("ai_assistant_enabled", false)
        aiFeatureDriveStatus = settingsPrefs.getBoolean("ai_feat_drive_status", true)
        aiFeatureSportCoach = settingsPrefs.getBoolean("ai_feat_sport_coach", true)
        aiFeaturePredictionBrief = settingsPrefs.getBoolean("ai_feat_prediction_brief", true)
        aiFeatureTripAnalysis = settingsPrefs.getBoolean("ai_feat_trip_analysis", true)
        aiFeatureTollBrief = settingsPrefs.getBoolean("ai_feat_toll_brief", false)
        aiFeatureFuelAdvice = settingsPrefs.getBoolean("ai_feat_fuel_advice", false)
        aiFeaturePauseSuggest = settingsPrefs.getBoolean("ai_feat_pause_suggest", false)
        aiFeatureOsmNotePolish = settingsPrefs.getBoolean("ai_feat_osm_note_polish", false)
        aiFeatureVoiceFallback = settingsPrefs.getBoolean("ai_feat_voice_fallback", false)
        aiFeatureWeatherBrief = settingsPrefs.getBoolean("ai_feat_weather_brief", false)
        // Blague horaire HUD — préférence ON par défaut
        hourlyJokesEnabled = settingsPrefs.getBoolean("hourly_jokes_enabled", true)
        hourlyJokesLastFireMs = settingsPrefs.getLong("hourly_jokes_last_fire_ms", 0L)
        // Leaderboard opt-in + display name
        leaderboardEnabled = settingsPrefs.getBoolean("leaderboard_enabled", false)
        leaderboardDisplayName = settingsPrefs.getString("leaderboard_display_name", "") ?: ""
        // AI feature gates (default OFF)
        aiFuelDealEnabled = settingsPrefs.getBoolean("ai_feat_fuel_deal", false)
        aiBorderBriefEnabled = settingsPrefs.getBoolean("ai_feat_border_brief", false)
        aiParkingEnabled = settingsPrefs.getBoolean("ai_feat_parking", false)
        aiHazardPredictorEnabled = settingsPrefs.getBoolean("ai_feat_hazard_predict", false)
        aiConversationEnabled = settingsPrefs.getBoolean("ai_feat_conversation", false)
        aiPhotoEnabled = settingsPrefs.getBoolean("ai_feat_photo", false)
        aiTripTagEnabled = settingsPrefs.getBoolean("ai_feat_trip_tag", false)
        aiVehicleHealthEnabled = settingsPrefs.getBoolean("ai_feat_vehicle_health", false)
        aiMultiStopEnabled = settingsPrefs.getBoolean("ai_feat_multi_stop", false)
        aiPersonality = runCatching {
            AiPersonality.valueOf(
                settingsPrefs.getString("ai_personality", AiPersonality.NEUTRAL.name) ?: AiPersonality.NEUTRAL.name
            )
        }.getOrDefault(AiPersonality.NEUTRAL)
        // Voice trigger defaults OFF
        voiceTriggerEnabled = settingsPrefs.getBoolean("voice_trigger_enabled", false)
        // Media player overlay defaults OFF
        mediaPlayerEnabled = settingsPrefs.getBoolean("media_player_enabled", false)
        // Sport Mode lock button (default ON)
        sportLockButtonEnabled = settingsPrefs.getBoolean("sport_lock_button_enabled", true)
        // Sport Mode circuit calibration + TTS flags
        circuitCalibrationLap = settingsPrefs.getBoolean("circuit_calibration_lap", true)
        circuitTtsDelta = settingsPrefs.getBoolean("circuit_tts_delta", true)
        circuitTtsIntervalSec = settingsPrefs.getInt("circuit_tts_interval_sec", 0)
        // Restaure la liste des circuits récents (séparés par « | »).
        circuitRecentNames = settingsPrefs.getString("circuit_recent_names", "")
            ?.split("|")?.filter { it.isNotBlank() } ?: emptyList()
        // Preferred fuels + electric vehicle (default E10 + Diesel B7)
        isElectricVehicle = settingsPrefs.getBoolean("vehicle_electric", false)
        showStationInfo = settingsPrefs.getBoolean("show_station_info", true)
        // The fallback string matches the field's initial set, so a missing key and a fresh object
        // give the same two fuels.
        val prefRaw = settingsPrefs.getString("preferred_fuels", "E10,DIESEL_B7") ?: "E10,DIESEL_B7"
        preferredFuels = prefRaw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        // Démarrage automatique du trajet (opt-in, seuil 5-20 km/h)
        autoStartTripEnabled = settingsPrefs.getBoolean("auto_start_trip_enabled", false)
        autoStartTripThresholdKmh = settingsPrefs.getInt("auto_start_trip_threshold_kmh", 5).coerceIn(5, 20)
        // Trajets professionnels — opt-in
        businessModeEnabled = settingsPrefs.getBoolean("business_mode_enabled", false)
        businessTripActive = settingsPrefs.getBoolean("business_trip_active", false)
        // Split on the same separator recordClient joins with, dropping blank parts.
        knownClients = settingsPrefs.getString("business_known_clients", "")
            ?.split("\u0001")?.filter { it.isNotBlank() } ?: emptyList()
        lastClientName = settingsPrefs.getString("business_last_client_name", null)?.takeIf { it.isNotBlank() }
        // The flows start at their constructor defaults, so each one is re-seeded here from the
        // loaded value. Properties with a setter of their own have already published theirs.
        _themeModeFlow.value = themeMode
        _keepScreenOnFlow.value = keepScreenOn
        _navVoiceEnabledFlow.value = navVoiceEnabled
        _showNavInstructionsFlow.value = showNavInstructions
        _predictionBarEnabledFlow.value = predictionBarEnabled
        _drivingModeEnabledFlow.value = drivingModeEnabled
        _drivingModeAutoFlow.value = drivingModeAuto
        _useHmmMapMatchingFlow.value = useHmmMapMatching
        _navAudioOutputFlow.value = navAudioOutput
        _routingModeFlow.value = routingMode
        _ecoModeEnabledFlow.value = ecoModeEnabled
        _showWeatherFlow.value = showWeather
        _showAverageSpeedFlow.value = showAverageSpeed
        _showSpeedGraphFlow.value = showSpeedGraph
        _driveSyncFlow.value = driveSyncEnabled
        _sportKeepScreenOnFlow.value = sportKeepScreenOn
        _tabletSplitViewFlow.value = tabletSplitView
        _showTollFlow.value = showToll
        _gaugeThemeFlow.value = gaugeTheme
        _recordTripsFlow.value = recordTrips
        _showNearbyPoisFlow.value = showNearbyPois
        _showJunctionGantryFlow.value = showJunctionGantry
        _showStationInfoFlow.value = showStationInfo
        _isElectricVehicleFlow.value = isElectricVehicle
        // Cleared last, so the vehicleType setter's hint check becomes active again only after
        // every value has been loaded.
        loadingFromPrefs = false
    }

    /**
     * The same on-foot test that the vehicleType setter and effectiveGaugeMode use.
     */
    fun isSport(type: VehicleType): Boolean = type == VehicleType.PEDESTRIAN || type == VehicleType.BICYCLE

    /**
     * Label resolver with a fallback cascade:
     *   1. Label in current language → return it
     *   2. If current is regional French (BR/EU/CO/OC/CA) → retry in FR
     *   3. If still missing → retry in EN
     *   4. If still missing → return the key itself
     */
    fun label(key: String): String {
        // The map is fetched on each call, and a language with no map counts as a miss. For
        // example, with OC and a key present only in FR, the FR text is returned. With DE and the
        // same key, the FR step is skipped, so the result is the EN text or else the key.
        val labels = LabelsByLanguageKt.getLABELS_BY_LANGUAGE()
        labels[language]?.get(key)?.let { return it }
        if (language in REGIONAL_FRENCH_LANGUAGES) {
            labels[Language.FR]?.get(key)?.let { return it }
        }
        labels[Language.EN]?.get(key)?.let { return it }
        return key
    }

    /** Like [label], but returns "" when no translation exists for the key. */
    fun labelOrBlank(key: String): String {
        // Compares with the key, so a translation whose text equals its own key also comes back
        // blank.
        val resolved = label(key)
        return if (resolved == key) "" else resolved
    }

    /** Moves the client to the front of the known-clients list (case-insensitive dedupe, max 50). */
    fun recordClient(name: String) {
        // For example, with ["Acme", "Beta"], recordClient(" beta ") gives ["beta", "Acme"]: the
        // name is trimmed, the old "Beta" is dropped case-insensitively, and the new spelling is
        // kept. A blank name changes nothing.
        val trimmed = name.trim()
        if (trimmed.isNotEmpty()) {
            val updated = (listOf(trimmed) + knownClients.filter { !it.equals(trimmed, ignoreCase = true) }).take(50)
            knownClients = updated
            lastClientName = trimmed
            prefs?.edit()
                ?.putString("business_known_clients", updated.joinToString("\u0001"))
                ?.putString("business_last_client_name", trimmed)
                ?.apply()
        }
    }

    /** Moves the name to the front of the recent circuit names (case-insensitive dedupe, max 10). */
    fun rememberCircuitName(name: String) {
        // Same front-insertion as recordClient, but capped at 10 and joined with "|". Only the
        // list is saved; currentCircuitName is not touched.
        val trimmed = name.trim()
        if (trimmed.isNotEmpty()) {
            val updated = (listOf(trimmed) + circuitRecentNames.filter { !it.equals(trimmed, ignoreCase = true) }).take(10)
            circuitRecentNames = updated
            prefs?.edit()
                ?.putString("circuit_recent_names", updated.joinToString("|"))
                ?.apply()
        }
    }

    /**
     * Removes every entry within 100 m, not only the nearest, favourites included. Storage is
     * rewritten only when at least one entry went.
     */
    fun removeRecentDestination(lat: Double, lon: Double) {
        val list = recentDestinations.toMutableList()
        val sizeBefore = list.size
        list.removeAll { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        if (list.size != sizeBefore) {
            persistRecent(list)
        }
    }

    /**
     * An index outside the list is ignored without error. A valid removal saves the list and
     * republishes the flow through persistWaypoints.
     */
    fun removeWaypoint(index: Int) {
        if (index >= 0 && index < activeWaypoints.size) {
            val list = activeWaypoints.toMutableList()
            list.removeAt(index)
            activeWaypoints = list
            persistWaypoints()
        }
    }

    /** Renames the first recent destination within 100 m of [lat]/[lon]; the label is trimmed and capped at 60 chars. */
    fun renameRecentDestination(lat: Double, lon: Double, newLabel: String) {
        // A blank label is rejected before the list is read. copy replaces only the label, so
        // savedAt and the favourite flag stay as they were.
        if (newLabel.isBlank()) return
        val list = recentDestinations.toMutableList()
        val index = list.indexOfFirst { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        if (index < 0) return
        list[index] = list[index].copy(label = newLabel.trim().take(60))
        persistRecent(list)
    }

    /**
     * A new destination invalidates any cached route: the five route fields become null, and their
     * keys and the stored steps are removed in the same edit as the new coordinates. Queued
     * waypoints are kept.
     */
    fun setActiveDestination(lat: Double, lon: Double, label: String) {
        destinationLat = lat
        destinationLon = lon
        destinationLabel = label
        destinationSavedAt = System.currentTimeMillis()
        prefs?.edit()
            ?.putFloat("active_dest_lat", lat.toFloat())
            ?.putFloat("active_dest_lon", lon.toFloat())
            ?.putString("active_dest_label", label)
            ?.putLong("active_dest_saved_at", destinationSavedAt)
            ?.remove("active_dest_route_km")
            ?.remove("active_dest_route_dur_s")
            ?.remove("active_dest_route_vehicle")
            ?.remove("active_dest_route_dest_lat")
            ?.remove("active_dest_route_dest_lon")
            ?.remove("active_dest_route_steps")
            ?.apply()
        activeDestinationRouteKm = null
        activeDestinationRouteDurationS = null
        activeDestinationRouteVehicle = null
        activeDestinationRouteDestLat = null
        activeDestinationRouteDestLon = null
        hasActiveDestinationFlow.value = true
    }

    /**
     * Records the route summary in memory and storage, with coordinates saved as Float. It then
     * emits the current time on routeCacheFlow so collectors reload the fields.
     */
    fun setActiveDestinationRoute(km: Float, durationS: Int, vehicle: String, destLat: Double, destLon: Double) {
        activeDestinationRouteKm = km
        activeDestinationRouteDurationS = durationS
        activeDestinationRouteVehicle = vehicle
        activeDestinationRouteDestLat = destLat
        activeDestinationRouteDestLon = destLon
        prefs?.edit()
            ?.putFloat("active_dest_route_km", km)
            ?.putInt("active_dest_route_dur_s", durationS)
            ?.putString("active_dest_route_vehicle", vehicle)
            ?.putFloat("active_dest_route_dest_lat", destLat.toFloat())
            ?.putFloat("active_dest_route_dest_lon", destLon.toFloat())
            ?.apply()
        _routeCacheFlow.value = System.currentTimeMillis()
    }

    /**
     * Only storage holds the steps. getActiveDestinationStepsJson reads them back, and both
     * setActiveDestination and clearActiveDestination remove them.
     */
    fun setActiveDestinationStepsJson(stepsJson: String) {
        prefs?.edit()
            ?.putString("active_dest_route_steps", stepsJson)
            ?.apply()
    }

    /**
     * The master gate only. Each feature flag keeps its own stored value whatever this is set to.
     */
    fun setAiAssistantEnabled(enabled: Boolean) {
        this.aiAssistantEnabled = enabled
        prefs?.edit()?.putBoolean("ai_assistant_enabled", enabled)?.apply()
    }

    // ── AI Features individual toggles setters ──────────────────────────
    fun setAiConversationEnabled(on: Boolean) {
        aiConversationEnabled = on; prefs?.edit()?.putBoolean("ai_feat_conversation", on)?.apply()
    }
    fun setAiMultiStopEnabled(on: Boolean) {
        aiMultiStopEnabled = on; prefs?.edit()?.putBoolean("ai_feat_multi_stop", on)?.apply()
    }
    fun setAiFeaturePauseSuggest(on: Boolean) {
        aiFeaturePauseSuggest = on; prefs?.edit()?.putBoolean("ai_feat_pause_suggest", on)?.apply()
    }
    fun setAiParkingEnabled(on: Boolean) {
        aiParkingEnabled = on; prefs?.edit()?.putBoolean("ai_feat_parking", on)?.apply()
    }

    fun setAiFuelDealEnabled(on: Boolean) {
        aiFuelDealEnabled = on; prefs?.edit()?.putBoolean("ai_feat_fuel_deal", on)?.apply()
    }
    fun setAiHazardPredictorEnabled(on: Boolean) {
        aiHazardPredictorEnabled = on; prefs?.edit()?.putBoolean("ai_feat_hazard_predict", on)?.apply()
    }
    fun setAiFeatureWeatherBrief(on: Boolean) {
        aiFeatureWeatherBrief = on; prefs?.edit()?.putBoolean("ai_feat_weather_brief", on)?.apply()
    }

    fun setAiPersonality(p: AiPersonality) {
        aiPersonality = p
        prefs?.edit()?.putString("ai_personality", p.name)?.apply()
    }

    fun setAiFeatureTollBrief(on: Boolean) {
        aiFeatureTollBrief = on; prefs?.edit()?.putBoolean("ai_feat_toll_brief", on)?.apply()
    }

    fun setAiFeatureTripAnalysis(on: Boolean) {
        aiFeatureTripAnalysis = on; prefs?.edit()?.putBoolean("ai_feat_trip_analysis", on)?.apply()
    }

    fun setAiFeatureVoiceFallback(on: Boolean) {
        aiFeatureVoiceFallback = on; prefs?.edit()?.putBoolean("ai_feat_voice_fallback", on)?.apply()
    }

    fun setAiFeaturePredictionBrief(on: Boolean) {
        aiFeaturePredictionBrief = on; prefs?.edit()?.putBoolean("ai_feat_prediction_brief", on)?.apply()
    }

    fun setAiFeatureSportCoach(on: Boolean) {
        aiFeatureSportCoach = on; prefs?.edit()?.putBoolean("ai_feat_sport_coach", on)?.apply()
    }

    fun setAiFeatureOsmNotePolish(on: Boolean) {
        aiFeatureOsmNotePolish = on; prefs?.edit()?.putBoolean("ai_feat_osm_note_polish", on)?.apply()
    }

    fun setAiFeatureFuelAdvice(on: Boolean) {
        aiFeatureFuelAdvice = on; prefs?.edit()?.putBoolean("ai_feat_fuel_advice", on)?.apply()
    }

    fun setAiFeatureDriveStatus(on: Boolean) {
        aiFeatureDriveStatus = on; prefs?.edit()?.putBoolean("ai_feat_drive_status", on)?.apply()
    }

    fun setAiBorderBriefEnabled(on: Boolean) {
        aiBorderBriefEnabled = on; prefs?.edit()?.putBoolean("ai_feat_border_brief", on)?.apply()
    }

    /** Effective weight in tonnes. Custom (kg) wins when set. */
    fun effectiveVehicleWeightT(): Float {
        // For example, a custom 12000 kg gives 12.0 t. With no custom weight and a TRUCK, the
        // default 7.5 t is used, and a custom 0 or negative weight also falls back to the default.
        val custom = customVehicleWeightKg
        if (custom != null && custom > 0f) return custom / 1000f
        return vehicleDefaultWeightT()
    }

    /** Effective height in metres. Custom wins when set. */
    fun effectiveVehicleHeightM(): Float {
        // Unlike the weight, any non-null custom height wins here, even zero.
        return customVehicleHeightM ?: vehicleDefaultHeightM()
    }

    /** Effective toll class for query construction. Custom override wins. */
    fun effectiveTollClass(): Int {
        // For example, a CAR with a custom height of 2.4 m and no custom class gives 2, a
        // CAMPER_VAN at its default 3.0 m gives 2, and a MOTORCYCLE gives 5 whatever its height. A
        // custom class outside 1..5 falls through to these type rules.
        customVehicleTollClass?.let { if (it in 1..5) return it }
        if (vehicleType == VehicleType.MOTORCYCLE) return 5
        if (vehicleType == VehicleType.TRUCK) return 3
        if (vehicleType == VehicleType.SEMI_TRAILER) return 4
        // Passenger vehicles taller than 2 m fall into class 2.
        return if (effectiveVehicleHeightM() > 2.0f) 2 else 1
    }

    fun availableDisplayModes(type: VehicleType): List<GaugeDisplayMode> =
        listOf(GaugeDisplayMode.NUMERIC, GaugeDisplayMode.ANALOG, GaugeDisplayMode.SPORT)

    fun effectiveDisplayMode(type: VehicleType): GaugeDisplayMode = gaugeDisplayMode

    /** Pedestrians and cyclists always get the gauge. */
    fun effectiveGaugeMode(type: VehicleType): Boolean = when (type) {
        VehicleType.BICYCLE, VehicleType.PEDESTRIAN -> true
        else -> gaugeMode
    }

    // -----------------------------------------------------------------
    // Recent destinations
    // -----------------------------------------------------------------

    /**
     * Puts the destination at the head of the recents list, replacing entries
     * within 100 m and keeping the favourite flag of a nearby favourite.
     * Non-favourites beyond 20 are trimmed from the oldest end.
     */
    fun addRecentDestination(lat: Double, lon: Double, label: String) {
        // A nearby favourite is found before the nearby entries are removed, so its flag survives.
        // Re-adding a point 50 m from a favourite replaces it with a new favourite at the head,
        // carrying the new label and time.
        val list = recentDestinations.toMutableList()
        val nearbyFavorite = list.firstOrNull {
            it.isFavorite && metresApart(it.lat, it.lon, lat, lon) <= 100.0
        }
        list.removeAll { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        list.add(
            0,
            RecentDestination(lat, lon, label, System.currentTimeMillis(), nearbyFavorite?.isFavorite ?: false)
        )
        // Favourites never count toward the cap. With 21 non-favourites after insertion, the
        // backward scan removes the single oldest non-favourite and passes over any favourites it
        // meets.
        val nonFavoriteCount = list.count { !it.isFavorite }
        if (nonFavoriteCount > 20) {
            val excess = nonFavoriteCount - 20
            var removed = 0
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious() && removed < excess) {
                if (!iterator.previous().isFavorite) {
                    iterator.remove()
                    removed++
                }
            }
        }
        persistRecent(list)
    }

    /** Son hedefler JSON dizisi olarak saklanır; eksik koordinatlı kayıtlar atlanır. */
    val recentDestinations: List<RecentDestination> get() {
        // Parsed from storage on every access, so each modifying function re-reads it before
        // changing it. Missing prefs or a parse error gives an empty list. A missing label becomes
        // "" and a missing savedAt becomes 0.
        val raw = prefs?.getString("recent_destinations_json", null) ?: return emptyList()
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { o ->
                    val lat = o.optDouble("lat", Double.NaN)
                    val lon = o.optDouble("lon", Double.NaN)
                    if (lat.isNaN() || lon.isNaN()) return@let null
                    RecentDestination(lat, lon, o.optString("label"), o.optLong("savedAt"), o.optBoolean("fav", false))
                }
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Both coordinates must be set. NaN in either one, the state after clearActiveDestination or a
     * fresh install, means no destination.
     */
    fun hasActiveDestination(): Boolean =
        !destinationLat.isNaN() && !destinationLon.isNaN()

    /** Speed given in km/h, converted to mph for imperial. */
    fun formatSpeed(kmh: Float): String = when (unitSystem) {
        // toInt truncates: 99.9 km/h shows "99", and in imperial 100 km/h becomes 62.1371 and
        // shows "62".
        UnitSystem.METRIC -> "${kmh.toInt()}"
        UnitSystem.IMPERIAL -> "${(kmh * 0.621371f).toInt()}"
    }

    /** Appends a stop unless 10 are already queued. Returns the queue size. */
    fun addWaypoint(lat: Double, lon: Double, label: String): Int {
        if (activeWaypoints.size >= 10) return activeWaypoints.size
        // A new list replaces the old one, so flow collectors receive a new instance after
        // persistWaypoints.
        activeWaypoints = activeWaypoints + Waypoint(lat, lon, label)
        persistWaypoints()
        return activeWaypoints.size
    }

    /** Drop all queued stops without touching the current destination. */
    fun clearWaypoints() {
        // Returns early when there are no stops, so nothing is written or emitted in that case.
        if (activeWaypoints.isEmpty()) return
        activeWaypoints = emptyList()
        persistWaypoints()
    }

    /**
     * Also calls OsrmRouter.clearSteps and RouteSnapshot.clear. Recent destinations are left
     * alone; clearAllDestinationData removes those too.
     */
    fun clearActiveDestination() {
        // Queued waypoints go together with the destination.
        clearWaypoints()
        destinationLat = Double.NaN
        destinationLon = Double.NaN
        destinationLabel = ""
        destinationSavedAt = 0L
        activeDestinationRouteKm = null
        activeDestinationRouteDurationS = null
        activeDestinationRouteVehicle = null
        activeDestinationRouteDestLat = null
        activeDestinationRouteDestLon = null
        OsrmRouter.clearSteps()
        RouteSnapshot.clear()
        // Removes the same keys that setActiveDestination and setActiveDestinationRoute write,
        // plus the stored steps. The waypoints were already saved empty by clearWaypoints in a
        // separate edit.
        prefs?.edit()
            ?.remove("active_dest_lat")
            ?.remove("active_dest_lon")
            ?.remove("active_dest_label")
            ?.remove("active_dest_saved_at")
            ?.remove("active_dest_route_km")
            ?.remove("active_dest_route_dur_s")
            ?.remove("active_dest_route_vehicle")
            ?.remove("active_dest_route_dest_lat")
            ?.remove("active_dest_route_dest_lon")
            ?.remove("active_dest_route_steps")
            ?.apply()
        hasActiveDestinationFlow.value = false
    }
    /**
     * A missing or blank stored value gives null, and so does any call before init.
     */
    fun getActiveDestinationStepsJson(): String? = prefs?.getString("active_dest_route_steps", null)?.takeIf { it.isNotBlank() }
    fun clearAllDestinationData() {
        // recentDestinations reads storage each time, so it returns an empty list as soon as this
        // removal has applied.
        clearActiveDestination()
        prefs?.edit()?.remove("recent_destinations_json")?.apply()
    }

    // ── convenience getters ───────────────────────────────────────────────────
    fun speedUnit(): String = when (unitSystem) {
        UnitSystem.METRIC   -> "km/h"
        UnitSystem.IMPERIAL -> "mph"
    }

    // ── theme ─────────────────────────────────────────────────────────────────

    /**
     * Resolves the active gauge theme ID for the given vehicle type.
     *
     * In Sport mode:
     *  - BICYCLE → "bicycle"
     *  - PEDESTRIAN → "pedestrian"
     *  - All other vehicles → gaugeTheme
     *
     * Outside Sport mode gaugeTheme is always returned.
     */
    fun themeIdForVehicle(type: VehicleType): String {
        // For example, with ANALOG shown, a BICYCLE gets gaugeTheme. Only SPORT swaps in the fixed
        // ids.
        if (gaugeDisplayMode != GaugeDisplayMode.SPORT) return gaugeTheme
        return when (type) {
            VehicleType.BICYCLE    -> "bicycle"
            VehicleType.PEDESTRIAN -> "pedestrian"
            else                   -> gaugeTheme
        }
    }

    /**
     * Only the first entry within 100 m is flipped. Its position in the list and its timestamp
     * stay; if no entry is near, nothing is written.
     */
    fun toggleFavoriteDestination(lat: Double, lon: Double) {
        val list = recentDestinations.toMutableList()
        val idx = list.indexOfFirst { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        if (idx < 0) return
        val entry = list[idx]
        list[idx] = entry.copy(isFavorite = !entry.isFavorite)
        persistRecent(list)
    }

    // ── vehicle speed source helper ───────────────────────────────────────────
    fun usesPace(type: VehicleType): Boolean = type == VehicleType.PEDESTRIAN

    // ── per-vehicle physical dimension defaults ───────────────────────────────
    fun vehicleDefaultHeightM(type: VehicleType): Float = when (type) {
        VehicleType.CAR            -> 1.60f   // standard car cabin
        VehicleType.CAMPER_VAN     -> 3.0f    // typical motorhome / van
        VehicleType.TRUCK          -> 3.5f    // truck
        VehicleType.SEMI_TRAILER   -> 4.0f    // articulated semi-trailer
        VehicleType.MOTORCYCLE     -> 1.5f    // motorcycle with rider
        VehicleType.BICYCLE        -> 1.2f    // cyclist
        VehicleType.PEDESTRIAN     -> 1.8f    // adult
    }

    /**
     * In tonnes. effectiveVehicleWeightT divides a custom kilogram value by 1000 before it
     * competes with these numbers.
     */
    fun vehicleDefaultWeightT(type: VehicleType): Float = when (type) {
        VehicleType.CAR            -> 2.0f    // car + driver
        VehicleType.CAMPER_VAN     -> 3.5f    // loaded motorhome
        VehicleType.TRUCK          -> 7.5f    // heavy goods
        VehicleType.SEMI_TRAILER   -> 40.0f   // full articulated
        VehicleType.MOTORCYCLE     -> 0.3f    // bike + rider
        VehicleType.BICYCLE        -> 0.02f   // light bike
        VehicleType.PEDESTRIAN     -> 0.075f
    }

    /** Default height for the currently selected vehicle type. */
    fun vehicleDefaultHeightM(): Float = vehicleDefaultHeightM(vehicleType)

    /** Default gross weight for the currently selected vehicle type. */
    fun vehicleDefaultWeightT(): Float = vehicleDefaultWeightT(vehicleType)
    /**
     * Uses the same 100 m test as the list functions; isNearRemovedDestination below applies it
     * too.
     */
    fun isNearRecentDestination(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        recentDestinationIsNear(lat, lon, recent)

    /** True when [recent] lies within 100 m of the given point. */
    private fun recentDestinationIsNear(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        metresApart(recent.lat, recent.lon, lat, lon) <= 100.0

    private fun detectPhoneLanguage(context: Context): Language {
        // Only the primary locale is checked. A language with no case here, such as Danish, maps
        // to EN even though the enum has DA. This runs only while no language is stored.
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

    private fun detectPhoneUnits(context: Context): UnitSystem {
        // US, GB, LR and MM map to imperial; any other country, or an empty one, maps to metric.
        val country = context.applicationContext.resources.configuration
            .locales[0].country.uppercase()
        return if (country in listOf("US", "GB", "LR", "MM")) UnitSystem.IMPERIAL
        else UnitSystem.METRIC
    }

    fun isNearRemovedDestination(lat: Double, lon: Double, recent: RecentDestination): Boolean {
        return removedDestinationIsNear(lat, lon, recent)
    }

    /**
     * Haversine great-circle distance on a sphere with a radius of 6371 km. At the equator, 0.0008
     * degrees of longitude is about 89 m and so counts as within the 100 m the callers use, while
     * 0.001 degrees is about 111 m and does not.
     */
    private fun metresApart(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val earthRadius = 6371000.0
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val deltaPhi = Math.toRadians(lat2 - lat1)
        val deltaLambda = Math.toRadians(lon2 - lon1)
        val a = sin(deltaPhi / 2) * sin(deltaPhi / 2) +
            cos(phi1) * cos(phi2) * sin(deltaLambda / 2) * sin(deltaLambda / 2)
        return earthRadius * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun persistHudCoord(key: String, value: Int?) {
        // Null becomes Int.MIN_VALUE, the value init reads as "unset".
        prefs?.edit()?.putInt(key, value ?: Int.MIN_VALUE)?.apply()
    }

    // ── Persistence helpers ───────────────────────────────────────────────────

    private fun persistRecent(list: List<RecentDestination>) {
        // The whole list is rewritten each time. The keys match what recentDestinations parses,
        // with "fav" for the favourite flag.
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
        prefs?.edit()?.putString("recent_destinations_json", arr.toString())?.apply()
    }

    /**
     * Saves first and then publishes, so the flow shows the same list that storage will hold.
     */
    private fun persistWaypoints() {
        val arr = org.json.JSONArray()
        for (w in activeWaypoints) {
            val o = org.json.JSONObject()
            o.put("lat", w.lat); o.put("lon", w.lon); o.put("label", w.label)
            arr.put(o)
        }
        prefs?.edit()?.putString("waypoints", arr.toString())?.apply()
        _waypointsFlow.value = activeWaypoints
    }

    /**
     * The same 100 m haversine test as recentDestinationIsNear.
     */
    private fun removedDestinationIsNear(lat: Double, lon: Double, recent: RecentDestination): Boolean =
        metresApart(recent.lat, recent.lon, lat, lon) <= 100.0

    /** Nearby fuel stations are published with the station info: the same switch as [showStationInfo]. */
    val showNearbyFuel: Boolean get() = showStationInfo

    /** Parkings, campings and restaurants are published with the nearby POIs: the same switch as [showNearbyPois]. */
    val showPoisInline: Boolean get() = showNearbyPois

    /**
     * Lowest WMO weather code that is reported as a weather hazard: 45 (fog) and above. Codes 0 to 3
     * (clear to overcast) never are.
     */
    val weatherAlertThreshold: Int = 45
}
