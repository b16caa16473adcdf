package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray

/**
 * Process-wide settings holder. Every value below is loaded from one SharedPreferences file in
 * init, so init must run before any read or write.
 */
object AppSettings {

    enum class AiPersonality {
        NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC
    }

    enum class Language {
        FR, EN, DE, ES, NL, PT, IT, PL, NO, RO, SE, FI, BR, EU, CO, OC, CA, BG, CS, DA, EL, ET, GA, HR,
        HU, LT, LV, MT, SK, SL, UK,
        AR, HE  // RTL
    }
    
    enum class UnitSystem {
        METRIC, IMPERIAL
    }

    enum class VehicleType {
        PEDESTRIAN, BICYCLE, MOTORCYCLE, CAR, CAMPER_VAN, TRUCK, SEMI_TRAILER
    }
    
    enum class ThemeMode {
        LIGHT, DARK, AUTO, SYSTEM
    }

    enum class NavAudioOutput {
        AUTO, MEDIA, PHONE_ONLY
    }
    
    /**
     * Accessing this before init throws UninitializedPropertyAccessException. It holds the
     * application-context prefs for the life of the process.
     */
    private lateinit var prefs: SharedPreferences

    private var lastClientName: String? = null

    /** True while [init] is loading the saved values from prefs. */
    @Volatile
    private var loadingFromPrefs = false
    
/**
 * These stay 0.0 until init runs. After init they hold the restored values, which are NaN when no
 * destination was saved.
 */
@Volatile private var destinationLat: Double = 0.0

@Volatile private var destinationLon: Double = 0.0
@Volatile private var destinationLabel: String = ""
    @Volatile
    private var destinationSavedAt: Long = 0
    
    // Кэш активного маршрута
    private var activeDestinationRouteKm: Float? = null

    private var activeDestinationRouteDurationS: Int? = null

    private var activeDestinationRouteVehicle: String? = null

    private var activeDestinationRouteDestLat: Double? = null

    private var activeDestinationRouteDestLon: Double? = null

    /**
     * Published once init has restored the destination. Until then observers see false.
     */
    private val hasActiveDestinationFlow = MutableStateFlow(false)

    /** List of waypoints, persisted as a JSON array in SharedPreferences. */
    private val _waypointsFlow = MutableStateFlow<List<Waypoint>>(emptyList())

    /**
     * Kept in step with _waypointsFlow. Both are assigned the same filtered list in init.
     */
    private var activeWaypoints: List<Waypoint> = emptyList()

    /** Время последнего обновления кэша маршрута (мс). */
    private val _routeCacheFlow = MutableStateFlow(0L)

    @Volatile
    private var circuitRecentNames: List<String> = emptyList()

    private var knownClients: List<String> = emptyList()
    
    fun init(context: Context) {
        // The application context is used because this object keeps prefs for the whole process,
        // and holding an Activity here would outlive it.
        val settingsPrefs = context.applicationContext.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE)
        prefs = settingsPrefs
        // Set while the saved values are being loaded; cleared at the end of init.
        loadingFromPrefs = true
        // valueOf défensif : une valeur sauvée invalide retombe sur la valeur par défaut.
        unitSystem = runCatching { UnitSystem.valueOf(settingsPrefs.getString("unit_system", UnitSystem.METRIC.name) ?: "") }.getOrDefault(UnitSystem.METRIC)
        // On first launch the phone language is detected and written back at once. Later launches
        // then keep that choice even if the phone locale changes.
        val detectedLang = if (settingsPrefs.contains("language")) {
            runCatching { Language.valueOf(settingsPrefs.getString("language", Language.EN.name) ?: "") }.getOrDefault(Language.EN)
        } else {
            val detected = detectPhoneLanguage(context)
            // apply() writes asynchronously. The in-memory value is used straight away, so nothing
            // waits for the disk.
            settingsPrefs.edit().putString("language", detected.name).apply()
            detected
        }
        language = detectedLang
        // Only the presence of the key is tested. A saved but invalid unit name stays METRIC
        // instead of being re-detected, and nothing here writes the detected units back.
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
        // A stored value outside 0..30 is clamped, so a saved 45 loads as 30.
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
        // The presence of routing_mode decides which format is read. Nothing in init writes
        // routing_mode, so the legacy branch runs on every launch until it is stored elsewhere.
        val rmStored = settingsPrefs.getString("routing_mode", null)
        if (rmStored != null) {
            routingMode = runCatching { RoutingMode.valueOf(rmStored) }
                .getOrDefault(RoutingMode.FASTEST)
            routeExcludeMotorway = settingsPrefs.getBoolean("route_exclude_motorway", false)
            routeExcludeToll = settingsPrefs.getBoolean("route_exclude_toll", false)
            routeExcludeFerry = settingsPrefs.getBoolean("route_exclude_ferry", false)
        } else {
            // Migration from the legacy routing preference enum to the separate prefs.
            val legacy = runCatching {
                RoutingPreference.valueOf(
                    settingsPrefs.getString("routing_preference", "FASTEST") ?: "FASTEST"
                )
            }.getOrDefault(RoutingPreference.FASTEST)
            // Each legacy value maps to FASTEST plus exclusion flags. The branches only ever set
            // flags to true, and FASTEST leaves them untouched, as does the ferry flag in every
            // branch.
            when (legacy) {
                RoutingPreference.FASTEST         -> { routingMode = RoutingMode.FASTEST }
                RoutingPreference.AVOID_MOTORWAY  -> { routingMode = RoutingMode.FASTEST; routeExcludeMotorway = true }
                RoutingPreference.AVOID_TOLL      -> { routingMode = RoutingMode.FASTEST; routeExcludeToll = true }
                RoutingPreference.AVOID_BOTH      -> { routingMode = RoutingMode.FASTEST; routeExcludeMotorway = true; routeExcludeToll = true }
            }
        }
        // Load saved waypoints (JSON array). Crash-safe :
        // une corruption ne doit jamais bloquer l'init de l'app.
        runCatching {
            // An absent or blank value leaves the waypoints empty. Any JSON error is swallowed by
            // runCatching, which also leaves them empty.
            val raw = settingsPrefs.getString("waypoints", null).orEmpty()
            if (raw.isNotBlank()) {
                val arr = JSONArray(raw)
                val list = ArrayList<Waypoint>(arr.length())
                for (i in 0 until arr.length()) {
                    // Array entries that are not objects are skipped rather than failing the whole
                    // list.
                    val o = arr.optJSONObject(i) ?: continue
                    list.add(Waypoint(
                        lat = o.optDouble("lat", Double.NaN),
                        lon = o.optDouble("lon", Double.NaN),
                        label = o.optString("label", ""),
                    ))
                }
                // A missing lat or lon defaults to NaN above and is dropped here. For example,
                // [{"lat":1,"lon":2},{"lat":3}] keeps one waypoint.
                val valid = list.filter { it.lat.isFinite() && it.lon.isFinite() }
                activeWaypoints = valid
                _waypointsFlow.value = valid
            }
        }
        // Clamped to 0..60, so a stored 90 loads as 60.
        alertLeadTimeSeconds = settingsPrefs.getInt("alert_lead_time_sec", 10).coerceIn(0, 60)
        showWeather = settingsPrefs.getBoolean("show_weather", true)
        rainSpeedLimitEnabled = settingsPrefs.getBoolean("rain_speed_limit", false)
        cameraAlertsEnabled = settingsPrefs.getBoolean("camera_alerts_enabled", true)
        showAverageSpeed = settingsPrefs.getBoolean("show_average_speed", true)
        showSpeedGraph = settingsPrefs.getBoolean("show_speed_graph", true)
        gaugeMode = settingsPrefs.getBoolean("gauge_mode", false)
        // Migration : si gauge_display_mode n'existe pas, préserver le choix user
        // sauvegardé dans gauge_mode (boolean). Sinon, lire la valeur sauvée.
        if (!settingsPrefs.contains("gauge_display_mode")) {
            // Migration : map legacy gauge_mode → nouveau gauge_display_mode
            val migrated = if (gaugeMode) GaugeDisplayMode.ANALOG else GaugeDisplayMode.NUMERIC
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
        // Clamped to 10..500 MB. A stored 5 loads as 10 and a stored 1000 loads as 500.
        cacheSizeLimitMb = settingsPrefs.getInt("cache_size_limit_mb", 50).coerceIn(10, 500)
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
        // Both zoom levels are clamped to their allowed ranges, so a stored bird-eye zoom of 20
        // loads as 18.
        birdEyeZoom = settingsPrefs.getFloat("bird_eye_zoom", 9.5f).coerceIn(6f, 18f)
        sportMapZoom = settingsPrefs.getFloat("sport_map_zoom", 17f).coerceIn(14f, 19f)
        // Saisie manuelle hauteur véhicule (null si absente ou invalide).
        customVehicleHeightM = if (settingsPrefs.contains("custom_vehicle_height_m"))
            // Zero or negative heights and weights load as null, the same as when no value was
            // saved.
            settingsPrefs.getFloat("custom_vehicle_height_m", 0f).takeIf { it > 0f } else null
        // Saisie manuelle poids + classe péage (1 à 5)
        customVehicleWeightKg = if (settingsPrefs.contains("custom_vehicle_weight_kg"))
            settingsPrefs.getFloat("custom_vehicle_weight_kg", 0f).takeIf { it > 0f } else null
        customVehicleTollClass = if (settingsPrefs.contains("custom_vehicle_toll_class"))
            // Only classes 1 to 5 are kept. Any other stored class, including 0, becomes null.
            settingsPrefs.getInt("custom_vehicle_toll_class", 0).takeIf { it in 1..5 } else null
        // Couches d'accès rapide (défaut = ON).
        showNearbyPois = settingsPrefs.getBoolean("show_nearby_pois", true)
        showJunctionGantry = settingsPrefs.getBoolean("show_junction_gantry", true)
        // Restaure la destination active et le cache de route.
        destinationLat = settingsPrefs.getFloat("active_dest_lat", Float.NaN).toDouble()
        destinationLon = settingsPrefs.getFloat("active_dest_lon", Float.NaN).toDouble()
        destinationLabel = settingsPrefs.getString("active_dest_label", "") ?: ""
        destinationSavedAt = settingsPrefs.getLong("active_dest_saved_at", 0L)
        
        // Each route-cache field is null when its key is absent, which keeps "not cached" distinct
        // from a stored 0.
        activeDestinationRouteKm = if (settingsPrefs.contains("active_dest_route_km"))
            settingsPrefs.getFloat("active_dest_route_km", 0f) else null

        activeDestinationRouteDurationS = if (settingsPrefs.contains("active_dest_route_dur_s"))
            settingsPrefs.getInt("active_dest_route_dur_s", 0) else null

        // A blank stored vehicle counts as not cached.
        activeDestinationRouteVehicle = settingsPrefs.getString("active_dest_route_vehicle", null)?.takeIf { it.isNotBlank() }

        activeDestinationRouteDestLat = if (settingsPrefs.contains("active_dest_route_dest_lat"))
            settingsPrefs.getFloat("active_dest_route_dest_lat", 0f).toDouble() else null

        activeDestinationRouteDestLon = if (settingsPrefs.contains("active_dest_route_dest_lon"))
            settingsPrefs.getFloat("active_dest_route_dest_lon", 0f).toDouble() else null
        // Notifie les observateurs du cache de route si une route a été restaurée.
        if (activeDestinationRouteKm != null) _routeCacheFlow.value = System.currentTimeMillis()
        // This must come after the destination fields above are restored, because the flag is
        // computed from them.
        hasActiveDestinationFlow.value = hasActiveDestination()
        // Restaure le HUD vitesse flottant.
        floatingHudEnabled = settingsPrefs.getBoolean("floating_hud_enabled", false)
        // Position du HUD ; null = position par défaut.
        val savedHudX = settingsPrefs.getInt("floating_hud_x", Int.MIN_VALUE)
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
        electricVehicle = settingsPrefs.getBoolean("vehicle_electric", false)
        showStationInfo = settingsPrefs.getBoolean("show_station_info", true)
        // Only an absent key gives the E10 and DIESEL_B7 default. A stored empty string yields an
        // empty set. Entries are trimmed, so "E10, DIESEL_B7" gives {"E10", "DIESEL_B7"}.
        val prefRaw = settingsPrefs.getString("preferred_fuels", "E10,DIESEL_B7") ?: "E10,DIESEL_B7"
        preferredFuels = prefRaw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        // Démarrage automatique du trajet (opt-in, seuil 5-20 km/h)
        autoStartTripEnabled = settingsPrefs.getBoolean("auto_start_trip_enabled", false)
        // Clamped to 5..20 km/h, so a stored 3 loads as 5.
        autoStartTripThresholdKmh = settingsPrefs.getInt("auto_start_trip_threshold_kmh", 5).coerceIn(5, 20)
        // Trajets professionnels — opt-in
        businessModeEnabled = settingsPrefs.getBoolean("business_mode_enabled", false)
        businessTripActive = settingsPrefs.getBoolean("business_trip_active", false)
        // Client names are split on the U+0001 control character, so commas or pipes inside a name
        // survive. Blank pieces are dropped.
        knownClients = settingsPrefs.getString("business_known_clients", "")
            ?.split("\u0001")?.filter { it.isNotBlank() } ?: emptyList()
        // A blank stored name is treated as no previous client.
        lastClientName = settingsPrefs.getString("business_last_client_name", null)?.takeIf { it.isNotBlank() }
        // The loading flag is cleared only when init reaches this line. An exception thrown
        // earlier leaves it set.
        loadingFromPrefs = false
    }


    // ---- Routing -------------------------------------------------------------

    enum class RoutingPreference {
        /**
         * This enum is read only by the migration in init, which turns a stored routing_preference
         * into RoutingMode plus exclusion flags.
         */
        FASTEST, AVOID_MOTORWAY, AVOID_TOLL, AVOID_BOTH
    }

    /** Routing objective. Independent from the route exclusion flags. */
    enum class RoutingMode {
        FASTEST,
        SHORTEST,
        OPTIMAL
    }
}
