package com.eltatec.app.data

import android.content.SharedPreferences
import org.json.JSONArray
import unnamed.aq2
import unnamed.n52
import unnamed.s31
import unnamed.sa3
import unnamed.tg2
import unnamed.u43
import unnamed.y62

/**
 * Tüm kullanıcı ayarlarını saklayan singleton.
 * SharedPreferences ile kalıcı + StateFlow ile reaktif.
 */
object AppSettings {

    /**
     * Stays null until assigned; readers such as getRecentDestinations return defaults while it is
     * null.
     */
    private var prefs: SharedPreferences? = null

    // ── Birim Sistemi ────────────────────────────────────────────────────────
    var unitSystem: UnitSystem = UnitSystem.METRIC
        private set

    enum class UnitSystem { METRIC, IMPERIAL }

    // ── Tema ─────────────────────────────────────────────────────────────────
    val themeModeFlow: sa3 = TODO()
    /**
     * Being lateinit, reading this before it is first assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeMode: ThemeMode
        private set

    enum class ThemeMode { LIGHT, DARK, AUTO, SYSTEM }

    var onboardingCompleted: Boolean = false
        private set

    var shareUsageStats: Boolean = false
        private set

    /**
     * Volatile so a callback stored on one thread is seen by others; the private setter means only
     * this object can replace it.
     */
    @Volatile var onTelemetryOptInChanged: s31? = null
        private set
    @Volatile var onEcoModeChanged: s31? = null
        private set

    var sosButtonEnabled: Boolean = false
        private set

    var soundOverspeedEnabled: Boolean = false
        private set

    var soundDangerEnabled: Boolean = false
        private set

    @Volatile var voiceTriggerEnabled: Boolean = false
        private set

    /** Hız eşiği (km/h) */
    var overspeedRedThresholdKmh: Int = 20
        private set
    @Volatile var overspeedAlertsEnabled: Boolean = false
        private set

    // ── Navigasyon Sesi ──────────────────────────────────────────────────────
    val navVoiceEnabledFlow: sa3 = TODO()
    var navVoiceEnabled: Boolean = true
        private set

    val showNavInstructionsFlow: sa3 = TODO()
    var showNavInstructions: Boolean = true
        private set

    val predictionBarEnabledFlow: sa3 = TODO()
    var predictionBarEnabled: Boolean = true
        private set

    // ── Map Matching ─────────────────────────────────────────────────────────
    val useHmmMapMatchingFlow: sa3 = TODO()
    var useHmmMapMatching: Boolean = false
        private set

    val navAudioOutputFlow: sa3 = TODO()
    var navAudioOutput: NavAudioOutput = NavAudioOutput.AUTO
        private set
    // ── Rota Hesaplama Ayarları ───────────────────────────────────────────────
    val routingModeFlow: sa3 = TODO()
    var routingMode: RoutingMode = RoutingMode.FASTEST
        private set
    @Volatile var routeExcludeToll: Boolean = false
        private set
    @Volatile var routeExcludeFerry: Boolean = false
        private set
    @Volatile var routeExcludeMotorway: Boolean = false
        private set

    // ── UI Toggle'ları ────────────────────────────────────────────────────────
    /** Hava Durumu widget'ını göster / gizle */
    val showWeatherFlow: sa3 = TODO()
    var showWeather: Boolean = false
        private set

    /** Ortalama Hız widget'ını göster / gizle */
    val showAverageSpeedFlow: sa3 = TODO()
    var showAverageSpeed: Boolean = false
        private set

    /** Hız Grafiği widget'ını göster / gizle */
    val showSpeedGraphFlow: sa3 = TODO()
    var showSpeedGraph: Boolean = false
        private set

    // ── Senkronizasyon ────────────────────────────────────────────────────────
    private val _driveSyncFlow: y62                  = TODO()
    val sportSubModeFlow: sa3 = TODO()
    /**
     * Like themeMode, reading this before its first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sportSubMode: SportSubMode
        private set

    // ── Ekran kilidi (Spor modu) ─────────────────────────────────────────────
    val sportKeepScreenOnFlow: sa3 = TODO()
    var sportKeepScreenOn: Boolean = false
        private set

    // ── Spor Modu gesture hint — gösterildi mi ────────────────────────────────
    var sportModeHintShown: Boolean = false
        private set

    val sportModeHintEvents: u43 = TODO()

    // ── Çevrimdışı mod ────────────────────────────────────────────────────────
    val offlineModeFlow: sa3 = TODO()
    var offlineMode: Boolean = false
        private set

    // ── Araç tipi ─────────────────────────────────────────────────────────────
    val vehicleTypeFlow: sa3 = TODO()
    var vehicleType: VehicleType = VehicleType.CAR

    val showTollFlow: sa3 = TODO()
    var showToll: Boolean = true
        private set

    val recordTripsFlow: sa3 = TODO()
    var recordTrips: Boolean = true
        private set
    var offlineDownloadWifiOnly: Boolean = true
        private set

    val tabletSplitViewFlow: sa3 = TODO()
    var tabletSplitView: Boolean = true
        private set

    // ── Spor Modu harita zoom seviyesi ───────────────────────────────────────
    private val _sportMapZoom: n52 = TODO()

    val showNearbyPoisFlow: sa3 = TODO()
    var showNearbyPois: Boolean = true
        private set

    val showJunctionGantryFlow: sa3 = TODO()
    var showJunctionGantry: Boolean = true
        private set

    /** NaN = aktif hedef yok */
    @Volatile private var destinationLat = Double.NaN
    val waypointsFlow: sa3 = TODO()
    val routeCacheFlow: sa3 = TODO()
    var restAlertEnabled: Boolean = false
        private set
    @Volatile var osAlertNotificationsEnabled: Boolean = false
        private set
    @Volatile var sportLockButtonEnabled: Boolean = false
        private set
    val showStationInfoFlow: sa3 = TODO()
    var showStationInfo: Boolean = false
        private set
    /** Kullanıcının tercih ettiği yakıt türleri */
    var preferredFuels: Set<String>? = null
        private set

    var phoneAlertsEnabled: Boolean = false
        private set

    /**
     * NaN marks "no destination" because 0.0 is a real coordinate; both latitude and longitude
     * must be set for a destination to count as active.
     */
    fun hasActiveDestination(): Boolean =
        !destinationLat.isNaN() && !destinationLon.isNaN()

    // ── Araç Tipi Enum ────────────────────────────────────────────────────────

    enum class VehicleType {
        PEDESTRIAN,
        BICYCLE,
        MOTORCYCLE,
        CAR,
        CAMPER_VAN,
        TRUCK,
        SEMI_TRAILER
    }

    enum class RoutingMode {
        FASTEST,
        SHORTEST,
        OPTIMAL
    }

    enum class NavAudioOutput {
        AUTO,
        MEDIA,
        PHONE_ONLY
    }

    // ── Senkronizasyon ────────────────────────────────────────────────────────

    /** Her çağrıda salt okunur yeni bir görünüm döner. */
    val playGamesSyncFlow: sa3 get() = aq2(_driveSyncFlow)

    /** Son hedefler JSON dizisi olarak saklanır; eksik koordinatlı kayıtlar atlanır. */
    fun getRecentDestinations(): List<RecentDestination> {
        // Returns an empty list both before prefs is assigned and when nothing has been saved yet.
        val raw = prefs?.getString("recent_destinations_json", null) ?: return emptyList()
        // A malformed JSON string is caught here and yields an empty list, so one corrupt value
        // drops every saved destination rather than only the bad entry.
        return runCatching {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { o ->
                    val lat = o.optDouble("lat", Double.NaN)
                    val lon = o.optDouble("lon", Double.NaN)
                    // optDouble returns NaN when a key is absent or not numeric, so entries
                    // missing either coordinate are skipped instead of landing at a bogus
                    // position.
                    if (lat.isNaN() || lon.isNaN()) return@let null
                    // Absent fields fall back silently: label to an empty string, savedAt to 0 and
                    // fav to false, so old entries without these keys still load.
                    RecentDestination(lat, lon, o.optString("label"), o.optLong("savedAt"), o.optBoolean("fav", false))
                }
            }
        }.getOrElse { emptyList() }
    }

    /**
     * Volatile for the same cross-thread visibility as the other callbacks; only this object can
     * replace it.
     */
    @Volatile var onAlertToggleChanged: s31? = null
        private set
    @Volatile var speedLimitEnabled: Boolean = false
        private set

    @Volatile var schoolAlertsEnabled: Boolean = false
        private set

    var stopSignAlertsEnabled: Boolean = false
        private set

    var trafficSignalAlertsEnabled: Boolean = false
        private set

    var weightLimitAlertsEnabled: Boolean = false
        private set

    var officialPricesEnabled: Boolean = false
        private set

    var osmContributionEnabled: Boolean = false
        private set

    var tollProximitySoundEnabled: Boolean = false
        private set

    var rainSpeedLimitEnabled: Boolean = false;
    @Volatile var tollAlertsEnabled: Boolean = true;

    /**
     * Alias that always reads driveSyncEnabled, so the two flags cannot differ.
     */
    val playGamesSyncEnabled: Boolean get() = driveSyncEnabled;
    var driveSyncEnabled: Boolean = false;

    val sportMapZoom: Float get() = (_sportMapZoom as tg2).e();
}
