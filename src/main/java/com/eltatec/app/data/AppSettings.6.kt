package com.eltatec.app.data

import android.content.SharedPreferences
import com.eltatec.app.data.i18n.LABELS_BY_LANGUAGE
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Persisted user preferences for the navigation app.
 */
object AppSettings {

    /**
     * While this is null, every setter still updates the in-memory value but persists nothing,
     * because each prefs call is a safe call.
     */
    private var prefs: SharedPreferences? = null

    private var language: Language = Language.FR

    // ── Live state ──────────────────────────────────────────────────────────
    private val _routeCacheFlow = MutableStateFlow(0L)
    @Volatile private var destinationLat: Double = 0.0
    @Volatile private var destinationLon: Double = 0.0
    @Volatile private var destinationLabel: String = ""
    /**
     * Set from the clock on every setActiveDestination call, even when the coordinates are
     * unchanged.
     */
    @Volatile private var destinationSavedAt: Long = 0L

    /** Cached route stats for the active destination. */
    private var activeDestinationRouteKm: Float? = null
    private var activeDestinationRouteDurationS: Int? = null
    private var activeDestinationRouteVehicle: String? = null
    /** Lat/lon of the destination the cached route was computed for. */
    private var activeDestinationRouteDestLat: Double? = null
    private var activeDestinationRouteDestLon: Double? = null

    private val hasActiveDestinationFlow = MutableStateFlow(false)

    // ── Waypoints ───────────────────────────────────────────────────────────
    private var activeWaypoints: List<Waypoint> = emptyList()

    // ── Circuit mode ───────────────────────────────────────────────────────
    @Volatile private var circuitRecentNames: List<String> = emptyList()

    // ── Business mode ──────────────────────────────────────────────────────
    private var knownClients: List<String> = emptyList()
    private var lastClientName: String? = null

    /**
     * Languages that fall back to FR before EN in label().
     */
    private val REGIONAL_FRENCH_LANGUAGES = setOf(
        Language.BR, Language.EU, Language.CO, Language.OC, Language.CA,
    )

    enum class Language { FR, EN, DE, ES, NL, PT, IT, PL, NO, RO, SE, FI, BR, EU, CO, OC, CA, BG, CS, DA, EL, ET, GA, HR, HU, LT, LV, MT, SK, SL, UK, AR, HE }

    /**
     * Personnalité de l'assistant IA.
     *
     * Stockée via SharedPreferences ("ai_personality", name()).
     */
    enum class AiPersonality {
        /**
         * The constant names are the persisted values, so renaming a constant changes what gets
         * written.
         */
        NEUTRAL, SARCASTIC, CALM_COACH, PUNCHY, POETIC,
    }

    /** Type de véhicule utilisé pour la navigation. */
    enum class VehicleType {
        PEDESTRIAN, BICYCLE, MOTORCYCLE, CAR, CAMPER_VAN, TRUCK, SEMI_TRAILER,
    }

    private var isElectricVehicle: Boolean = false

fun isElectricVehicle(): Boolean = isElectricVehicle

    /**
     * True only for PEDESTRIAN and BICYCLE. Every motorised type returns false.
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
        val labels = LABELS_BY_LANGUAGE
        labels[language]?.get(key)?.let { return it }
        // Regional languages try FR before EN. Other languages go straight to EN.
        if (language in REGIONAL_FRENCH_LANGUAGES) {
            labels[Language.FR]?.get(key)?.let { return it }
        }
        labels[Language.EN]?.get(key)?.let { return it }
        return key
    }

    /** Like [label], but returns "" when no translation exists for the key. */
    fun labelOrBlank(key: String): String {
        val resolved = label(key)
        // A translation that is identical to its key also yields "", because it can't be told
        // apart from a missing one.
        return if (resolved == key) "" else resolved
    }

    /** Moves the client to the front of the known-clients list (case-insensitive dedupe, max 50). */
    fun recordClient(name: String) {
        // A blank name changes nothing: not the list, not the last client, not prefs.
        val trimmed = name.trim()
        if (trimmed.isNotEmpty()) {
            // Puts the newest entry first and drops case-insensitive duplicates before capping.
            // For example, recording "acme" over ["Beta", "ACME"] gives ["acme", "Beta"]. The 51st
            // and older entries are dropped.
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
        val trimmed = name.trim()
        if (trimmed.isNotEmpty()) {
            // Same rule as recordClient, but capped at 10 and joined with "|".
            val updated = (listOf(trimmed) + circuitRecentNames.filter { !it.equals(trimmed, ignoreCase = true) }).take(10)
            circuitRecentNames = updated
            prefs?.edit()
                ?.putString("circuit_recent_names", updated.joinToString("|"))
                ?.apply()
        }
    }

    fun removeRecentDestination(lat: Double, lon: Double) {
        val list = getRecentDestinations().toMutableList()
        val sizeBefore = list.size
        // Removes every entry within 100 of the point, not just the first, and writes only if
        // something was removed.
        list.removeAll { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        if (list.size != sizeBefore) {
            persistRecent(list)
        }
    }

    fun removeWaypoint(index: Int) {
        // An index out of range is ignored without error.
        if (index >= 0 && index < activeWaypoints.size) {
            val list = activeWaypoints.toMutableList()
            list.removeAt(index)
            activeWaypoints = list
            persistWaypoints()
        }
    }

    /** Renames the first recent destination within 100 m of [lat]/[lon]; the label is trimmed and capped at 60 chars. */
    fun renameRecentDestination(lat: Double, lon: Double, newLabel: String) {
        // Checked before trimming, so a whitespace-only label is ignored rather than saved as "".
        if (newLabel.isBlank()) return
        val list = getRecentDestinations().toMutableList()
        // Only the first match within 100 is renamed; other nearby entries keep their labels.
        val index = list.indexOfFirst { metresApart(it.lat, it.lon, lat, lon) <= 100.0 }
        if (index < 0) return
        list[index] = list[index].copy(label = newLabel.trim().take(60))
        persistRecent(list)
    }

    fun setActiveDestination(lat: Double, lon: Double, label: String) {
        destinationLat = lat
        destinationLon = lon
        destinationLabel = label
        destinationSavedAt = System.currentTimeMillis()
        // Coordinates are stored as Float, which keeps about 7 significant digits. A latitude near
        // 48 is kept to under a metre.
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
        // Clears the in-memory route cache to match the keys removed above.
        activeDestinationRouteKm = null
        activeDestinationRouteDurationS = null
        activeDestinationRouteVehicle = null
        activeDestinationRouteDestLat = null
        activeDestinationRouteDestLon = null
        // Set last, so collectors that read the destination fields see the new values.
        hasActiveDestinationFlow.value = true
    }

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
        // StateFlow skips values equal to the current one, so a fresh timestamp makes each call
        // notify collectors. Two calls in the same millisecond emit only once.
        _routeCacheFlow.value = System.currentTimeMillis()
    }

    /**
     * The steps JSON is only persisted, with no in-memory copy. setActiveDestination removes it.
     */
    fun setActiveDestinationStepsJson(stepsJson: String) {
        prefs?.edit()
            ?.putString("active_dest_route_steps", stepsJson)
            ?.apply()
    }

    // ── AI assistant master switch ────────────────────────────────────────
    @Volatile private var aiAssistantEnabled: Boolean = false
    // ── AI Features advanced ──
    @Volatile private var aiConversationEnabled: Boolean = false
    @Volatile private var aiMultiStopEnabled: Boolean = false
    @Volatile private var aiFeaturePauseSuggest: Boolean = false
    @Volatile private var aiParkingEnabled: Boolean = false

    // ── AI Personality ───────────────────────────────────────────────────
    @Volatile private var aiPersonality: AiPersonality = AiPersonality.NEUTRAL

    @Volatile private var aiFuelDealEnabled: Boolean = false
    @Volatile private var aiHazardPredictorEnabled: Boolean = false
    @Volatile private var aiFeatureWeatherBrief: Boolean = false

    /**
     * Each setter below updates the field first, then writes with apply(). The write is
     * asynchronous, so the field is current before the write lands.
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

    @Volatile private var aiFeatureTollBrief: Boolean = false
    fun setAiFeatureTollBrief(on: Boolean) {
        aiFeatureTollBrief = on; prefs?.edit()?.putBoolean("ai_feat_toll_brief", on)?.apply()
    }

    @Volatile private var aiFeatureTripAnalysis: Boolean = false
    fun setAiFeatureTripAnalysis(on: Boolean) {
        aiFeatureTripAnalysis = on; prefs?.edit()?.putBoolean("ai_feat_trip_analysis", on)?.apply()
    }

    @Volatile private var aiFeatureVoiceFallback: Boolean = false
    fun setAiFeatureVoiceFallback(on: Boolean) {
        aiFeatureVoiceFallback = on; prefs?.edit()?.putBoolean("ai_feat_voice_fallback", on)?.apply()
    }

    @Volatile private var aiFeaturePredictionBrief: Boolean = false
    fun setAiFeaturePredictionBrief(on: Boolean) {
        aiFeaturePredictionBrief = on; prefs?.edit()?.putBoolean("ai_feat_prediction_brief", on)?.apply()
    }

    @Volatile private var aiFeatureSportCoach: Boolean = false
    fun setAiFeatureSportCoach(on: Boolean) {
        aiFeatureSportCoach = on; prefs?.edit()?.putBoolean("ai_feat_sport_coach", on)?.apply()
    }

    @Volatile private var aiFeatureOsmNotePolish: Boolean = false
    fun setAiFeatureOsmNotePolish(on: Boolean) {
        aiFeatureOsmNotePolish = on; prefs?.edit()?.putBoolean("ai_feat_osm_note_polish", on)?.apply()
    }

    @Volatile private var aiFeatureFuelAdvice: Boolean = false
    fun setAiFeatureFuelAdvice(on: Boolean) {
        aiFeatureFuelAdvice = on; prefs?.edit()?.putBoolean("ai_feat_fuel_advice", on)?.apply()
    }

    @Volatile private var aiFeatureDriveStatus: Boolean = false
    fun setAiFeatureDriveStatus(on: Boolean) {
        aiFeatureDriveStatus = on; prefs?.edit()?.putBoolean("ai_feat_drive_status", on)?.apply()
    }

    @Volatile private var aiBorderBriefEnabled: Boolean = false
    fun setAiBorderBriefEnabled(on: Boolean) {
        aiBorderBriefEnabled = on; prefs?.edit()?.putBoolean("ai_feat_border_brief", on)?.apply()
    }
}
