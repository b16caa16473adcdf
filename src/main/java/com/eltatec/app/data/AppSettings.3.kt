package com.eltatec.app.data

import android.content.SharedPreferences
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// App-wide settings, kept in memory and persisted to SharedPreferences: the active
// destination and its route, recent destinations and waypoints, the AI and alert toggles,
// the vehicle and gauge settings, and the helpers that resolve toll class, height, weight
// and speed units.
object AppSettings {

    /**
     * This is null until assigned. Every write uses ?., so writes made before then are skipped
     * without error.
     */
    private var prefs: SharedPreferences? = null

    @Volatile
    var aiAssistantEnabled: Boolean = false
    @Volatile
    var aiBorderBriefEnabled: Boolean = false
    @Volatile
    var aiConversationEnabled: Boolean = false
    @Volatile
    var aiFeatureFuelAdvice: Boolean = false
    @Volatile
    var aiFeatureOsmNotePolish: Boolean = false
    @Volatile
    var aiFeaturePauseSuggest: Boolean = false
    @Volatile
    var aiFeatureTollBrief: Boolean = false
    @Volatile
    var aiFeatureVoiceFallback: Boolean = false
    @Volatile
    var aiFeatureWeatherBrief: Boolean = false
    @Volatile
    var aiFuelDealEnabled: Boolean = false
    @Volatile
    var aiHazardPredictorEnabled: Boolean = false
    @Volatile
    var aiMultiStopEnabled: Boolean = false
    @Volatile
    var aiParkingEnabled: Boolean = false
    @Volatile
    var aiPhotoEnabled: Boolean = false
    @Volatile
    var aiTripTagEnabled: Boolean = false
    @Volatile
    var aiVehicleHealthEnabled: Boolean = false
    @Volatile
    var aiFeatureDriveStatus: Boolean
    @Volatile
    var aiFeatureSportCoach: Boolean
    @Volatile
    var aiFeaturePredictionBrief: Boolean
    @Volatile
    var aiFeatureTripAnalysis: Boolean
    @Volatile
    var aiPersonality: AiPersonality

    var alertVoiceEnabled: Boolean = false
    var autoStartTripEnabled: Boolean = false
    var autoStartTripThresholdKmh: Int
    var autoUpdateCheckEnabled: Boolean
    var alertLeadTimeSeconds: Int
    var curveAlertsEnabled: Boolean
    @Volatile
    var cameraAlertsEnabled: Boolean

    var barShowMotorwayJunction: Boolean = false
    var barShowOtherPoi: Boolean = false
    var barShowSchool: Boolean = false
    var barShowToll: Boolean = false
    var barShowSpeedCamera: Boolean
    var barShowControlZone: Boolean
    var barShowCommunityHazard: Boolean
    var barShowDangerousCurve: Boolean
    var barShowWeather: Boolean

    var betaInvitationShown: Boolean = false

    var birdEyeMode: Boolean = false
    val birdEyeModeFlow: StateFlow<Boolean>
    private val _birdEyeZoom: MutableFloatState
    val birdEyeZoom: Float get() = _birdEyeZoom.floatValue

    var businessModeEnabled: Boolean = false
    var businessTripActive: Boolean = false
    val businessModeEnabledFlow: StateFlow<Boolean>
    val businessTripActiveFlow: StateFlow<Boolean>

    var communityEnabled: Boolean = false
    val communityEnabledFlow: StateFlow<Boolean>

    var driveLastSyncMs: Long = 0L
    var driveSyncEnabled: Boolean = false
    var driveSignedInEmail: String
    val driveSyncFlow: StateFlow<Boolean>
    val driveLastSyncFlow: StateFlow<Long>
    val driveSignedInEmailFlow: StateFlow<String>

    var drivingModeAuto: Boolean

    var gaugeDisplayMode: GaugeDisplayMode
    val gaugeMode: Boolean get() = _gaugeModeFlow.value
    var gaugeTheme: String
    var digitalTheme: String
    var digitAnimation: String
    var digitStyle: String

    var cacheSizeLimitMb: Int

    var vehicleType: VehicleType
    var customTollRatesJson: String
    var customVehicleHeightM: Float? = null
    var customVehicleWeightKg: Float? = null
    /** Custom toll class override (1-5). Null = derive from vehicle type. */
    var customVehicleTollClass: Int? = null

    enum class AiPersonality { NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC }

    enum class VehicleType { PEDESTRIAN, BICYCLE, MOTORCYCLE, CAR, CAMPER_VAN, TRUCK, SEMI_TRAILER }

    /** Effective weight in tonnes. Custom (kg) wins when set. */
    fun effectiveVehicleWeightT(): Float {
        val custom = customVehicleWeightKg
        // A zero or negative custom weight is ignored and the vehicle default is used. For
        // example, 3500 kg gives 3.5 t.
        if (custom != null && custom > 0f) return custom / 1000f
        return vehicleDefaultWeightT()
    }

    /** Effective height in metres. Custom wins when set. */
    fun effectiveVehicleHeightM(): Float {
        // Unlike weight, a custom height is used whenever it is non-null, even if it is zero or
        // negative.
        return customVehicleHeightM ?: vehicleDefaultHeightM()
    }

    /** Effective toll class for query construction. Custom override wins. */
    fun effectiveTollClass(): Int {
        // An override outside 1..5 is ignored and the class is derived as if none were set.
        customVehicleTollClass?.let { if (it in 1..5) return it }
        // These fixed classes are checked before height, so a tall motorcycle, truck or
        // semi-trailer never falls into the height rule. Pedestrians and bicycles do reach it.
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
        // These two types get the gauge regardless of the stored gauge setting.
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
        val list = recentDestinations.toMutableList()
        // Only a favourite's flag carries over. A nearby non-favourite is just replaced by the new
        // entry.
        val nearbyFavorite = list.firstOrNull {
            it.isFavorite && metresApart(it.lat, it.lon, lat, lon) <= 100.0
        }
        // Any entry within 100 m of the new point is removed, so repeated saves of the same place
        // leave one entry. The favourite lookup above must run before this, or the flag would be
        // lost.
        list.removeAll { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        list.add(
            0,
            RecentDestination(lat, lon, label, System.currentTimeMillis(), nearbyFavorite?.isFavorite ?: false)
        )
        val nonFavoriteCount = list.count { !it.isFavorite }
        if (nonFavoriteCount > 20) {
            val excess = nonFavoriteCount - 20
            var removed = 0
            // This walks back from the tail, the oldest end, and skips favourites, so favourites
            // are never trimmed. With 22 non-favourites, excess is 2 and the two oldest
            // non-favourites go. The new head entry survives because at least 20 non-favourites
            // lie behind it.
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

    // ════════════════════════════════════════════════════════
    // Unit System (metric / imperial)
    // ════════════════════════════════════════════════════════

    enum class UnitSystem { METRIC, IMPERIAL }

    var unitSystem: UnitSystem = UnitSystem.METRIC

    /** Speed given in km/h, converted to mph for imperial. */
    fun formatSpeed(kmh: Float): String = when (unitSystem) {
        UnitSystem.METRIC -> "${kmh.toInt()}"
        // The result is truncated, not rounded. 100 km/h gives 62.1371, shown as "62".
        UnitSystem.IMPERIAL -> "${(kmh * 0.621371f).toInt()}"
    }

    // ════════════════════════════════════════════════════════
    // Destination persistence
    // ════════════════════════════════════════════════════════

    @Volatile
    var destinationLat: Double = Double.NaN
    @Volatile
    var destinationLon: Double = Double.NaN
    @Volatile
    var destinationLabel: String = ""

    /** When the destination was saved; 0 once cleared. */
    @Volatile
    var destinationSavedAt: Long = 0L
        /**
         * The private setter means only this object changes the saved-at time.
         */
        private set

    /** Reactive flow — emits true when a destination exists. */
    val hasActiveDestinationFlow = MutableStateFlow(false)

    var activeDestinationRouteKm: Float? = null
    var activeDestinationRouteDurationS: Int? = null
    var activeDestinationRouteVehicle: String? = null
    var activeDestinationRouteDestLat: Double? = null
    var activeDestinationRouteDestLon: Double? = null

    /** Queued stops of a multi-stop trip. */
    var activeWaypoints: List<Waypoint>

    /** Appends a stop unless 10 are already queued. Returns the queue size. */
    fun addWaypoint(lat: Double, lon: Double, label: String): Int {
        // At the cap the stop is dropped without an error. A caller sees the same size, 10,
        // returned.
        if (activeWaypoints.size >= 10) return activeWaypoints.size
        // This builds a new list rather than mutating, so a list already read from here is not
        // changed.
        activeWaypoints = activeWaypoints + Waypoint(lat, lon, label)
        persistWaypoints()
        return activeWaypoints.size
    }

    /** Drop all queued stops without touching the current destination. */
    fun clearWaypoints() {
        // Returning early on an empty queue skips a needless prefs write.
        if (activeWaypoints.isEmpty()) return
        activeWaypoints = emptyList()
        persistWaypoints()
    }

    fun clearActiveDestination() {
        // Queued waypoints go together with the destination.
        clearWaypoints()
        // NaN marks "no destination". Any comparison with NaN is false, so test it with isNaN().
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
        // If prefs is null, the in-memory fields are still reset, but nothing persisted is
        // removed.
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
        // The flow is set last, so collectors that see false find every field already reset.
        hasActiveDestinationFlow.value = false
    }
    /**
     * A blank stored value is treated the same as a missing one. The result is null before prefs
     * is set.
     */
    fun getActiveDestinationStepsJson(): String? = prefs?.getString("active_dest_route_steps", null)?.takeIf { it.isNotBlank() }
    fun clearAllDestinationData() {
        clearActiveDestination()
        // This also drops the persisted recents, which clearActiveDestination leaves in place.
        prefs?.edit()?.remove("recent_destinations_json")?.apply()
    }

    // ════════════════════════════════════════════════════════
    // Alert Voice
    // ════════════════════════════════════════════════════════

    var alertVoiceName: String
    var alertVoiceRate: Float

    // ════════════════════════════════════════════════════════
    // Circuit TTS
    // ════════════════════════════════════════════════════════

    /** Seconds between automatic circuit TTS readouts, one of [CIRCUIT_TTS_INTERVAL_CHOICES]. */
    @Volatile
    var circuitTtsIntervalSec: Int = 0

    val CIRCUIT_TTS_INTERVAL_CHOICES = intArrayOf(0, 15, 30, 60)

    @Volatile
    var circuitTtsDelta: Boolean
    @Volatile
    var circuitCalibrationLap: Boolean
    @Volatile
    var circuitRecentNames: List<String>
    @Volatile
    var currentCircuitName: String
}
