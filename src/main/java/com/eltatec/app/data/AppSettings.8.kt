package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import unnamed.ActionCallback

object AppSettings {

    /**
     * Stays null until assigned. Every setter uses `prefs?.`, so before that point changes live
     * only in memory and nothing is persisted.
     */
    private var prefs: SharedPreferences? = null

    var mapViewWasEverEnabled: Boolean? = null
        private set

    /** Persisté prefs (`home_use_maplibre`). */
    var homeUseMapFragment: Boolean = false
        private set
    fun setHomeUseMapFragment(enabled: Boolean) {
        homeUseMapFragment = enabled
        prefs?.edit { putBoolean("home_use_maplibre", enabled) }
    }

    /** Toggle "Carte Google". Persisté `home_use_google_map`, désactivé par défaut. */
    var useGoogleMap: Boolean = false
        private set
    fun setUseGoogleMap(enabled: Boolean) {
        useGoogleMap = enabled
        prefs?.edit { putBoolean("home_use_google_map", enabled) }
    }

    // ── Navigation / Carte ────────────────────────────────────────────────
    var useMapView: Boolean = true
        private set
    fun setUseMapView(enabled: Boolean) {
        useMapView = enabled
        prefs?.edit { putBoolean("use_mapview", enabled) }
    }

    // ── Modal navigation + compteur vitesse FAB ─────────────────
    val navStage = MutableStateFlow(NavStage.STAGE_0)

    /**
     * Any stage other than STAGE_0 counts as nav mode.
     */
    val isNavMode: Boolean get() = navStage.value != NavStage.STAGE_0

    /** Texte de l'entrée GPS saisie (sidebar) */
    val navInput = MutableStateFlow("")
    /** Destination (lat, lng) en attente depuis Android Auto. Null = aucune. */
    val pendingAaDestination = MutableStateFlow<Pair<Double, Double>?>(null)

    fun closePinSetting() { }

    // ── Selected POI (sidebar mini) ──────────────────────────────────────
    val selectedPoi = MutableStateFlow<MapPoi?>(null)

    // ── Fond carte OSMDroid vs MapLibre ─
    // Persisté en prefs.
    var useOsmMaps: Boolean = false
        private set
    fun setUseOsmMaps(enabled: Boolean) {
        useOsmMaps = enabled
        prefs?.edit { putBoolean("use_osm_maps", enabled) }
    }

    // ── Moteur de carte ───────────────────────────────────────────────────
    // Valeurs :
    //   MAP_ENGINE_GOOGLE     = 0
    //   MAP_ENGINE_LEAFLET    = 1
    //   MAP_ENGINE_MAPLIBRE   = 2
    //   MAP_ENGINE_OSM        = 3
    // Persisté prefs (`map_engine` INT). Défaut = MAP_ENGINE_GOOGLE.
    var mapEngine: Int = MAP_ENGINE_GOOGLE
        private set

    /**
     * Any Int is accepted and persisted; only 0 to 3 have named constants.
     */
    fun setMapEngine(engine: Int) {
        mapEngine = engine
        prefs?.edit { putInt("map_engine", engine) }
    }

    // Constantes de calcul véhicule électrique.
    object EvCalc {
        /// Consommation de base (kWh/km)
        const val BASE_KW = 0.25
        /// Multiplicateur de consommation
        const val DISCHARGE_MULTIPLIER = 1.80
        /// Majoration prise publique (+30 %)
        const val PUE_MULTIPLIER = 1.30
        /// Prix moyen public €/kWh
        const val PUBLIC_KW_PRICE_EUR = 2.40
    }

    // Climatisation ON (par défaut true).
    var airConditioning: Boolean = true
        set(value) {
            field = value
            prefs?.edit { putBoolean("air_conditioning", value) }
        }

    // Catégorie Crit'Air du véhicule (par défaut 5).
    var cssCategory: Int = 5
        set(value) {
            field = value
            prefs?.edit { putInt("css_category", value) }
        }

    // Passe à true après le premier envoi réussi, pour ne pas renvoyer à chaque mesure.
    // Persisté prefs `css_patch_sent`.
    var cssVehiclePatchSent: Boolean = false
        set(value) {
            field = value
            prefs?.edit { putBoolean("css_patch_sent", value) }
        }

    /** Visibilité du sélecteur de cartes. Persisté `show_alt_maps_picker`. */
    var showAltMapsPicker: Boolean = false
        private set
    fun setShowAltMapsPicker(show: Boolean) {
        showAltMapsPicker = show
        prefs?.edit { putBoolean("show_alt_maps_picker", show) }
    }

    const val MAP_ENGINE_GOOGLE = 0
    const val MAP_ENGINE_LEAFLET = 1
    const val MAP_ENGINE_MAPLIBRE = 2
    const val MAP_ENGINE_OSM = 3

    /** Alertes déposées par l'utilisateur — apparaissent sur la carte */
    val userAlerts = MutableStateFlow<List<ProximityAlertHub.LocalAlert>>(emptyList())

    // ── Radars statiques ─────────────────────────────────────────────────
    // Distincts des userAlerts.
    val cachedOsmRadars = MutableStateFlow<List<com.osmflow.app.data.remote.dto.Radar>>(emptyList())
    val cachedOsmRadarsLastFetchMs = MutableStateFlow(0L)

    // ── Cache disque des radars ─────────────────────────────────────────
    // Validité 24 h.
    @kotlinx.serialization.Serializable
    data class _RadarCacheEntry(
        val lat: Double,
        val lng: Double,
        val maxspeed: Int = 0,
        val deviceType: Int = 0,
        val direction: Int = 0,
    )

    @kotlinx.serialization.Serializable
    data class _RadarCacheOffline(
        val timestampMs: Long,
        val radars: List<_RadarCacheEntry>,
    )

    /** Charge les radars depuis `radars_overlay_cache.json` (≤ 24 h). Liste vide sinon. */
    fun loadRadarCache(context: android.content.Context): List<com.osmflow.app.data.remote.dto.Radar> {
        return try {
            val f = java.io.File(context.cacheDir, "radars_overlay_cache.json")
            // A missing or zero-length file returns an empty list without attempting to parse.
            if (!f.exists() || f.length() == 0L) return emptyList()
            // Extra fields in the file are ignored. A missing maxspeed, deviceType or direction
            // decodes as 0 through the entry defaults.
            val json = Json { ignoreUnknownKeys = true; isLenient = true }
            val c = json.decodeFromString(_RadarCacheOffline.serializer(), f.readText())
            val age = System.currentTimeMillis() - c.timestampMs
            // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. A timestamp ahead of the device
            // clock gives a negative age, which passes this check.
            if (age >= 24L * 60L * 60L * 1000L) return emptyList()
            val mapped = c.radars.map { entry ->
                com.osmflow.app.data.remote.dto.Radar(
                    lat = entry.lat,
                    lng = entry.lng,
                    maxspeed = entry.maxspeed,
                    deviceType = entry.deviceType,
                    direction = entry.direction,
                )
            }
            android.util.Log.d("AppSettings", "loadRadarCache: ${mapped.size} items, age=${age}ms")
            mapped
        } catch (e: Exception) {
            android.util.Log.w("AppSettings", "loadRadarCache: error — ${e.message}")
            emptyList()
        }
    }

    fun saveRadarCache(context: android.content.Context, radars: List<com.osmflow.app.data.remote.dto.Radar>) {
        try {
            val cacheFile = java.io.File(context.cacheDir, "radars_overlay_cache.json")
            val entries = radars.map {
                // Null maxspeed and direction are stored as 0, so a reload cannot tell 0 apart
                // from missing.
                _RadarCacheEntry(it.lat, it.lng, it.maxspeed ?: 0, it.deviceType, it.direction ?: 0)
            }
            val cached = _RadarCacheOffline(System.currentTimeMillis(), entries)
            val json = Json { ignoreUnknownKeys = true; isLenient = true }
            // Écriture dans un fichier temporaire puis renommage, pour éviter un cache
            // corrompu si l'app s'arrête pendant l'écriture.
            val nonatomic = java.io.File(cacheFile.absolutePath + ".tmp")
            nonatomic.writeText(json.encodeToString(_RadarCacheOffline.serializer(), cached))
            // If the rename fails, the content is copied into the target and the temporary file is
            // removed. That copy is not atomic.
            if (!nonatomic.renameTo(cacheFile)) {
                cacheFile.writeText(nonatomic.readText())
                nonatomic.delete()
            }
            android.util.Log.d("AppSettings", "saveRadarCache: ${radars.size} items saved")
        } catch (e: Exception) {
            android.util.Log.w("AppSettings", "saveRadarCache: error — ${e.message}")
        }
    }

    fun batchGridToList(batches: Map<String, List<com.osmflow.app.data.remote.dto.Radar>>): List<com.osmflow.app.data.remote.dto.Radar> {
        val seen = HashSet<String>()
        val all = mutableListOf<com.osmflow.app.data.remote.dto.Radar>()
        for (entry in batches.values) {
            for (r in entry) {
                // Deduplicates on the exact text of lat and lng. The first radar met at a
                // position, in map iteration order, is kept; later radars there are dropped even
                // if their speed or direction differs. For example, 48.85 and 48.8500001 count as
                // distinct.
                val key = "${r.lat}_${r.lng}"
                if (key in seen) continue
                seen.add(key)
                all.add(r)
            }
        }
        return all
    }

    // ── Heatmap crowd-sourced ─
    val cachedHeatmapSpots = MutableStateFlow<List<com.osmflow.app.data.remote.dto.HeatmapSpot>>(emptyList())
    val cachedHeatmapLastFetchMs = MutableStateFlow(0L)

    /** Position de l'utilisateur — mis à jour par le GPS */
    val userPos = MutableStateFlow(GeoPoint(48.8566, 2.3522)) // Paris par défaut
    /** Précision du fix GPS en mètres. */
    val gpsAccuracyM = MutableStateFlow(0.0f)

    // ── Itinéraire multi-stops ────────────────────────────────────────────
    data class NavStop(val name: String, val position: GeoPoint)
    /** Stops intermédiaires du multi-stop route (entre départ et destination). */
    val navIntermediateStops = MutableStateFlow<List<NavStop>>(emptyList())
    /** Départ personnalisé. null → départ = position courante de l'utilisateur. */
    val navOriginOverride = MutableStateFlow<NavStop?>(null)
    /** Ordre optimisé des stops. */
    val optimizedStopOrder = MutableStateFlow<List<Int>>(emptyList())
    // Stops intermédiaires sans doublons de position.
    val navRouteStops get() = navIntermediateStops.map { stops ->
        stops.mapTo(LinkedHashSet()) { it.position }.map { NavStop("", it) }
    }

    // ── Trace session ─────────────────────────────────────────────────────
    val traceSession get() = userPos.map { GeoPoint(it.latitude, it.longitude) }

    // ── Compteur vitesse ──────────────────────────────────────────────────
    val gpsAvailable = MutableStateFlow(false)

    val snapToRoads = MutableStateFlow(false)

    // ── DrawerVisible ──────────────────────────────────────────────────────────
    val drawerVisible = MutableStateFlow(false)

    // ── Google Drive sync ─────────────────────
    /** Horodatage de la demande de partage distant en cours. */
    var pendingRemoteShareTs: Long = 0L

    /** Horodatages des dernières mises à jour, par fichier. Cache en mémoire. */
    var threatIntelTimestamps: Map<String, Long> = emptyMap()
        private set
    /**
     * Held in memory only; nothing is written to prefs.
     */
    fun setThreatIntelTimestamps(map: Map<String, Long>) {
        threatIntelTimestamps = map
    }

    var driveSyncEnabled: Boolean = false
        private set
    var driveLastSyncMs: Long = 0L
        private set
    var driveSignedInEmail: String? = null
        private set

    /** Flow pour observer le toggle Drive en temps réel. */
    private val _driveSyncFlow = MutableStateFlow(driveSyncEnabled)
    fun observeDriveSync() = _driveSyncFlow

    /** Flow pour que l'UI observe le timestamp du dernier sync. */
    private val _driveLastSyncFlow = MutableStateFlow(driveLastSyncMs)
    fun observeDriveLastSync() = _driveLastSyncFlow

    /** Flow pour que l'UI observe l'email du compte Drive. */
    private val _driveSignedInEmailFlow = MutableStateFlow(driveSignedInEmail)
    fun observeDriveSignedInEmail() = _driveSignedInEmailFlow

    /**
     * The flow's type allows null and it starts at null, but this setter only ever stores a
     * non-null email.
     */
    fun setDriveSignedInEmail(email: String) {
        driveSignedInEmail = email
        prefs?.edit { putString("drive_signed_in_email", email) }
        _driveSignedInEmailFlow.value = email
    }

    // ── Précision GPS / Consommation batterie ────────────────────────
    var gpsPowerMode: GpsPowerMode = GpsPowerMode.batterySaver
        private set
    fun setGpsPowerMode(mode: GpsPowerMode) {
        gpsPowerMode = mode
        prefs?.edit { putString("gps_power_mode", mode.name) }
    }

    // ── Type de véhicule ──────────────────────────────────────────────────
    var vehicleType: RoutingHub.VehicleType = RoutingHub.VehicleType.CAR
        private set
    fun setVehicleType(type: RoutingHub.VehicleType) {
        vehicleType = type
        prefs?.edit { putString("vehicle_type", type.name) }
    }

    // ── Alertes intelligentes ──────────────────────────────────────────────────
    var alertsEnabled = false // OFF par défaut
        set(value) { field = value; prefs?.edit { putBoolean("alerts_enabled", value) } }
    var alertVoiceName = ""       // nom de la voix TTS
    /**
     * The range 0.0 to 1.0 is not enforced, either here or on load.
     */
    var alertVolume = 0.8f        // 0.0→1.0
    var ttsRate = 1.15f
    var ttsPitch = 1.0f           // pitch standard 1.0
    // Map<clé, unix_sec> des dernières alertes annoncées (en mémoire).
    var lastAnnouncedAlerts = mutableMapOf<String, Long>()
    // Configuration par type d'alerte
    var alertTypeConfigs: MutableMap<Int, AlertTypeConfig> = loadDefaultTypeConfigs()

    var perfTickSeRawCount = 0

    /** Notifié quand un toggle d'alerte change de valeur. */
    @Volatile
    var onAlertToggleChanged: ActionCallback? = null

    /**
     * The fallback after `?:` applies only when the type has no entry in `alertTypeConfigs`. Every
     * type listed here has a default entry. Types not listed return false even if they have a
     * config, for example ALERT_DANGER, ALERT_DEATH_LINE and ALERT_ROCKFALL.
     */
    fun isAlertEnabled(type: Int): Boolean = when (type) {
        RoutingHub.ALERT_SPEEDCAM        -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_ROADWORK        -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_BLACKSPOT       -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_LONG_TUNNEL     -> alertTypeConfigs[type]?.enabled ?: true
        RoutingHub.ALERT_WEATHER         -> alertTypeConfigs[type]?.enabled ?: true
        RoutingHub.ALERT_POLICE          -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_ROADBLOCK       -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_TRAFFIC_JAM     -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_ACCIDENT        -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_GRIP_DIRTY      -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_CALM_ROAD       -> alertTypeConfigs[type]?.enabled ?: false
        RoutingHub.ALERT_FUEL_THEFT      -> alertTypeConfigs[type]?.enabled ?: false
        else -> false  // Autres types : désactivés.
    }

    fun isAlertCvBased(type: Int): Boolean = when (type) {
        RoutingHub.ALERT_POLICE        -> alertTypeConfigs[type]?.cvBased ?: false
        // ALERT_HAZARD always returns false, whatever its config holds.
        RoutingHub.ALERT_HAZARD        -> false  // CV désactivé
        RoutingHub.ALERT_SPEEDCAM      -> alertTypeConfigs[type]?.cvBased ?: true
        RoutingHub.ALERT_DANGER        -> alertTypeConfigs[type]?.cvBased ?: true
        RoutingHub.ALERT_BLACKSPOT     -> alertTypeConfigs[type]?.cvBased ?: true
        RoutingHub.ALERT_DEATH_LINE    -> alertTypeConfigs[type]?.cvBased ?: true
        RoutingHub.ALERT_ROADWORK      -> alertTypeConfigs[type]?.cvBased ?: true
        RoutingHub.ALERT_LONG_TUNNEL   -> alertTypeConfigs[type]?.cvBased ?: false
        RoutingHub.ALERT_WEATHER       -> alertTypeConfigs[type]?.cvBased ?: false
        RoutingHub.ALERT_ACCIDENT      -> alertTypeConfigs[type]?.cvBased ?: false
        RoutingHub.ALERT_ROCKFALL      -> alertTypeConfigs[type]?.cvBased ?: false
        else -> false
    }

    /**
     * Only these four types can report true. Every other type returns false regardless of its
     * config.
     */
    fun isAlertLidarBased(type: Int): Boolean = when (type) {
        RoutingHub.ALERT_SPEEDCAM   -> alertTypeConfigs[type]?.lidarBased ?: false
        RoutingHub.ALERT_ROADWORK   -> alertTypeConfigs[type]?.lidarBased ?: false
        RoutingHub.ALERT_BLACKSPOT  -> alertTypeConfigs[type]?.lidarBased ?: false
        RoutingHub.ALERT_ROCKFALL   -> alertTypeConfigs[type]?.lidarBased ?: false
        else -> false
    }

    /** Configuration par défaut de chaque type d'alerte. */
    private fun loadDefaultTypeConfigs(): MutableMap<Int, AlertTypeConfig> = mutableMapOf(
        RoutingHub.ALERT_SPEEDCAM       to AlertTypeConfig(true, true, true),  // ON (voice)
        RoutingHub.ALERT_ROADWORK       to AlertTypeConfig(true, true, true),  // ON (voice)
        RoutingHub.ALERT_BLACKSPOT      to AlertTypeConfig(true, true, true),  // ON (voice)
        RoutingHub.ALERT_LONG_TUNNEL    to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_WEATHER        to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_POLICE         to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_ROADBLOCK      to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_TRAFFIC_JAM    to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_ACCIDENT       to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_GRIP_DIRTY     to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_CALM_ROAD      to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_FUEL_THEFT     to AlertTypeConfig(  false, true, false),
        RoutingHub.ALERT_DANGER         to AlertTypeConfig(  false, true, false, false),
        RoutingHub.ALERT_DEATH_LINE     to AlertTypeConfig(  false, true, true, false),
        RoutingHub.ALERT_ROCKFALL       to AlertTypeConfig(  false, true, false),
    )

    /** Charge les réglages alertes depuis SharedPreferences. */
    fun loadSavedAlertSettings(ctx: Context) {
        if (prefs == null) prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx.applicationContext)
        // Without prefs, nothing is loaded and the in-memory defaults stay as they are.
        val localPrefs = prefs ?: return
        // Assigning through the `alertsEnabled` setter writes the loaded value straight back to
        // `alerts_enabled`.
        alertsEnabled = localPrefs.getBoolean("alerts_enabled", alertsEnabled)
        alertVoiceName = localPrefs.getString("alert_voice_name", alertVoiceName) ?: ""
        alertVolume = localPrefs.getFloat("alert_volume", alertVolume.toFloat()).toFloat()
        ttsRate = localPrefs.getFloat("tts_rate", ttsRate)
        ttsPitch = localPrefs.getFloat("tts_pitch", ttsPitch)
        // Only types already in the map are read. Keys follow the pattern
        // `alert_type_<type>_enabled`, `_voice`, `_cv` and `_lidar`; type 3, for example, reads
        // `alert_type_3_enabled`. Configs are updated in place, so anyone holding a reference sees
        // the new values.
        for ((type, config) in alertTypeConfigs) {
            val key = "alert_type_$type"
            config.enabled = localPrefs.getBoolean("${key}_enabled", config.enabled)
            config.voiceAlert = localPrefs.getBoolean("${key}_voice", config.voiceAlert)
            config.cvBased = localPrefs.getBoolean("${key}_cv", config.cvBased)
            config.lidarBased = localPrefs.getBoolean("${key}_lidar", config.lidarBased)
        }
        // Partage le choix Google Map avec FullscreenMap (clé `fs_use_hybrid`).
        localPrefs.edit { putBoolean("fs_use_hybrid", useGoogleMap) }
        Log.d("AppSettings", "✅ Réglages alertes chargés")
    }

    // ── Mode Détection ─────────
    /** Mode Détection actif : Safer, Balanced ou Max. */
    val detectMode = MutableStateFlow(
        if (BuildConfig.DEBUG) DetectionMode.Max else DetectionMode.Safer
    )

    // Config des switches mémorisée par mode, restaurée quand on revient à ce mode.
    private val detectSwitchConfigs = mutableMapOf<DetectionMode, BooleanArray>()

    /**
     * This returns the stored array itself. `applyDetectMode` puts that same instance into
     * `detectSwitches`, so mutating it there also changes the saved config.
     */
    fun getDetectSwitchConfig(mode: DetectionMode): BooleanArray? = detectSwitchConfigs[mode]
    fun saveDetectSwitchConfig(mode: DetectionMode, state: BooleanArray) {
        // A copy is stored so later edits to the caller's array do not change the saved config.
        detectSwitchConfigs[mode] = state.copyOf()
    }

    /**
     * The order of the 8 flags must match `detectSwitches` and every index passed to
     * `isDetectSwitchActive` and `setDetectSwitch`.
     */
    private fun loadDefaultDetectSwitches(): BooleanArray = when (detectMode.value) {
        // [o2s, bubbles, std, voyage, copia, blobs, yolov8, camera]
        DetectionMode.Safer    -> booleanArrayOf(true,  false, false, false, false, false, false, true)
        DetectionMode.Balanced -> booleanArrayOf(false, true,  false, false, false, true,  false, false)
        DetectionMode.Max      -> booleanArrayOf(false, false, false, true,  true,  true,  false, false)
    }

    // Restaure un mode sauvegardé par son nom
    fun restoreModeConfig(mode: String?) {
        if (mode == null) return
        runCatching {
            // The first character is upper-cased, so "max" becomes Max and "balanced" becomes
            // Balanced. An unknown name throws inside `runCatching` and leaves `detectMode`
            // unchanged. Only the mode is set here; the switches are not touched.
            detectMode.value = DetectionMode.valueOf(mode.replaceFirstChar { it.uppercase() })
        }
    }

    var gaugeDetectMode: String? = null

    /** 8 switches : [o2s, bubbles, std, voyage, copia, blobs, yolov8, camera] */
    val detectSwitches = MutableStateFlow(booleanArrayOf(true, false, false, false, false, false, false, true))

    /** Indique si le switch de détection `index` est actif. */
    fun isDetectSwitchActive(index: Int): Boolean = detectSwitches.value[index]

    /**
     * `index` must be 0..7. The switch config is saved only for the current mode.
     */
    fun setDetectSwitch(index: Int, value: Boolean) {
        // Switch le toggle ciblé sur la nouvelle valeur
        detectSwitches.value = detectSwitches.value.copyOf().apply { this[index] = value }
        // Mémoriser la config de ce mode pour le restaurer à la prochaine sélection
        val current = detectMode.value
        if (current in listOf(DetectionMode.Safer, DetectionMode.Balanced, DetectionMode.Max)) {
            saveDetectSwitchConfig(current, detectSwitches.value)
        }
    }

    /** Applique un mode complet (Safer/Balanced/Max) aux 8 switches + persiste en prefs */
    fun applyDetectMode(mode: DetectionMode) {
        // The mode must be set before the lookup on the next lines. `loadDefaultDetectSwitches()`
        // reads `detectMode.value`, not a parameter, so swapping the order would load the defaults
        // of the previous mode.
        detectMode.value = mode
        if (mode in listOf(DetectionMode.Safer, DetectionMode.Balanced, DetectionMode.Max)) {
            // Restaurer config sauvegardée pour ce mode (ou défaut)
            val config = getDetectSwitchConfig(mode) ?: loadDefaultDetectSwitches()
            // The config found for the mode replaces all 8 switches at once. With no saved config,
            // this is the mode's default pattern.
            detectSwitches.value = config

            // Persiste le mode et sa config switches
            prefs?.edit {
                putString("last_detect_mode", mode.name)
                // The key includes the lower-cased mode name, for example
                // `last_detect_config_max`.
                putStringSet("last_detect_config_${mode.name.lowercase()}",
                    config.mapTo(mutableSetOf()) { it.toString() })
            }
        }
    }

    /** Indique si un mode de détection a été sauvegardé. */
    fun hasSavedActive(): Boolean = !(prefs?.getString("last_detect_mode", "") ?: "").isNullOrBlank()
    /**
     * A blank or missing value is treated as no saved mode and returns null. `hasSavedActive()`
     * uses the same rule.
     */
    fun loadSavedMode(): String? = prefs?.getString("last_detect_mode", "")?.takeIf { it.isNotBlank() }

    fun setDetectSwitches(state: BooleanArray) { detectSwitches.value = state }

    // ── Modes LIDAR ─────────────────────────────────────────────────────
    val lidarMode = MutableStateFlow(LidarMode.Off)
    /** Legacy brut boost of the LIDAR mode, in memory even without prefs (persisted as `lidar_brut_mode`). */
    var lidarBrutMode: Boolean = false
        private set
    private fun _applyLegacyBrutBoostFuse(enabled: Boolean) { lidarBrutMode = enabled }

    fun setLidarMode(mode: LidarMode) {
        lidarMode.value = mode
        // True for DumbBox, Full and FullPlus. It is also persisted as `lidar_brut_mode` next to
        // the mode name.
        val legacyBrutBoost = (mode == LidarMode.DumbBox || mode == LidarMode.Full || mode == LidarMode.FullPlus)
        // Runs before the prefs writes, so it sees the new mode even when prefs is null.
        _applyLegacyBrutBoostFuse(legacyBrutBoost)
        prefs?.edit { putString("lidar_mode", mode.name) }
        prefs?.edit { putBoolean("lidar_brut_mode", legacyBrutBoost) }
    }

    var userSurfaceType = RoutingHub.TYPE_NONE

    // ── Optimisations avancées ────────────────────────────────────────────
    var voyageOptimization = true
    var optimizerHubEnabled = true
    var p2pAlertsEnabled = true                         // Alertes P2P → TTS

    // ── Interval alertes proximité (ms) ───────────────────────────────────
    /** Pause entre deux vérifications de proximité */
    var alertCheckIntervalMs: Long = CheckInterval.EVERY_2H.ms

    // ── Markers et flèches affichés sur la carte ─────
    var markerStyle: String = "marlinSpike"  // marlinSpike | classic
        private set
    fun setMarkerStyle(style: String) {
        markerStyle = style
        prefs?.edit { putString("marker_style", style) }
    }

    var markerSize: String = "large"
        private set
    fun setMarkerSize(size: String) {
        markerSize = size
        prefs?.edit { putString("marker_size", size) }
    }
    var showRoadworkArrows = true             // Flèches travaux
    var showAccidentArrows = true              // Flèches accidents
    var showHazardArrows = true                // Flèches dangers routiers
    var showBlackspotArrows = true             // Flèches points noirs
    var markersCamera = true                   // Markers radars fixes
    var markersHazard = true                   // Markers autres dangers
    var markersAccident = true                 // Markers accidents

    var userDefinedLimit = 0
    var hwLimitKmh = 0

    /** Réinitialise les limites et le POI sélectionné */
    fun resetLimit() {
        userDefinedLimit = 0
        hwLimitKmh = 0
        lastSelectedPoi = null
    }

    // ── Trajet type ───────────────────────────────────────────────────────
    var lastSelectedPoi: MapPoi? = null
    var trajetPosition: GeoPoint? = null

    var driverMode: DriverMode = DriverMode.PASSENGER
        private set
    fun setDriverMode(mode: DriverMode) {
        driverMode = mode
        prefs?.edit { putString("driver_mode", mode.name) }
    }

    var enableBodyPoseSession: Boolean = BuildConfig.ENABLE_BODYPOSE_DEFAULT

    /**
     * Release builds always get false; other builds take ENABLE_YOLO_POLICE.
     */
    var enableZxSpectrumHandler: Boolean = if (BuildConfig.IS_RELEASE) {
        false
    } else BuildConfig.ENABLE_YOLO_POLICE

    // ── LIDAR Obstacle Time-To-Collision ────────────────────────────
    /** Seuil TTC (Time-To-Collision, en s) pour avertissement LIDAR_OBSTACLE */
    var lidarTtcWarnS: Double = 3.0

    var lidarActiveObstacle: Boolean = true

    var alertDismissMode: String = "progressive"

    var autoSelectSnapshotChunks = mapOf(0 to 16, 1 to 17, 2 to 18, 3 to 19, 4 to 20)

    /** Phrase vocale (défaut : "mode chantier"). */
    var soldierCodePhrase: String = "mode chantier"

    /** Phrase vocale (défaut : "mode voyage"). */
    var mozillatriggerPhrase: String = "mode voyage"
}
