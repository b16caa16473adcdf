package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log

import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OsmPoi
import com.eltatec.app.data.OsmTileCache
import com.eltatec.app.data.PoiKind
import com.eltatec.app.data.RoadContextProvider

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Fuel deal of the moment.
 *
 * Scans nearby fuel stations (OSM overlay) within a 5 km ring,
 * cross-references them with community fuel prices (from [CommunityRepository]),
 * picks up to 3 candidates whose price beats the local median AND that sit
 * within a 4 km detour from the user, computes €/40 L savings, and — when the
 * best deal clears the 0.50 € floor — asks the AI for a single-line
 * justification ("UN argument clair (économie + détour)").
 *
 * Pre-flight guards (any one returns null without calling the LLM):
 *  - fuel level known and above 50 %
 *  - no [AppSettings.preferredFuels] configured
 *  - no fuel station in the 5 km ring
 *  - no community fuel prices loaded
 *  - no station with a matching priced fuel
 *  - no station with a price below the local median within the 4 km detour budget
 *  - best savings below 0.50 €
 *
 * A null AI reply → silent null skip.
 */
object FuelDealAdvisor {

    private const val TAG = "FuelDealAdvisor"
    private const val SCAN_RADIUS_KM = 5.0
    private const val MAX_DETOUR_KM = 4.0
    private const val MIN_SAVINGS_EUR = 0.50
    private const val MAX_CANDIDATES = 3

    /** User-facing 1-line deal rendered on the proactive card. */
    data class FuelDealSuggestion(
        val stationName: String,
        val fuelKind: String,
        val priceEur: Double,
        val savingsEur: Double,
        val detourMinutes: Int,
        val detourKm: Double,
        val lat: Double,
        val lon: Double,
        val aiReason: String,
    )

    private data class Candidate(
        val station: OsmPoi,
        val fuel: com.eltatec.app.data.community.FuelKind,
        val priceEur: Double,
        val directKm: Double,
        val detourKm: Double,
    )

    /**
     * Top-level entry. Returns null on any guard fail or when the AI gives
     * no reply.
     */
    suspend fun analyze(
        context: Context,
        roadCache: RoadContextProvider,
        lat: Double,
        lon: Double,
        fuelPercent: Float?,
    ): FuelDealSuggestion? {
        // Guard 0 — skip when the fuel level is known and above 50 %.
        if (fuelPercent != null && fuelPercent > 50f) {
            // An unknown fuel level (null) does not block the scan.
            Log.d(TAG, "skip — fuel level ${fuelPercent.toInt()}% (>50)")
            return null
        }

        // Guard 2 — preferred fuels set.
        val preferred = AppSettings.getPreferredFuels()
        if (preferred.isEmpty()) {
            Log.d(TAG, "skip — no preferredFuels configured")
            return null
        }

        // Step 1 — collect OSM fuel stations within the 5 km ring.
        val nearbyStations = collectFuelStations(roadCache, lat, lon)
        if (nearbyStations.isEmpty()) {
            Log.d(TAG, "skip — no fuel stations in ${SCAN_RADIUS_KM.toInt()} km ring")
            return null
        }

        // Step 2 — active community fuel prices.
        val prices = com.eltatec.app.data.community.CommunityRepository.get(context)
            .activePoisFlow.value
            .filter { it.type == com.eltatec.app.data.community.PoiStateType.FUEL_PRICE }
        if (prices.isEmpty()) {
            Log.d(TAG, "skip — no community fuel prices loaded")
            return null
        }

        // Step 3 — match each station with its closest fresh price (≤100 m).
        val candidates = nearbyStations.mapNotNull { station ->
            val priceEntry = nearestPriceFor(station, prices, preferred) ?: return@mapNotNull null
            // Stations are already limited to 5 km, so the detour (twice this) is at most 10 km
            // and the 10 km cap never lowers it.
            val directKm = haversineKm(lat, lon, station.lat, station.lon)
            // 2× round-trip detour heuristic : a station 2 km off-route is
            // ~4 km detour given the user has to come back.
            val detourKm = (2.0 * directKm).coerceAtMost(10.0)
            Candidate(station, priceEntry.fuel, priceEntry.priceEur, directKm, detourKm)
        }
        if (candidates.isEmpty()) {
            Log.d(TAG, "skip — no station with a matching priced fuel")
            return null
        }

        // Step 4 — local median (across ALL priced candidates in the ring).
        val median = median(candidates.map { it.priceEur })

        // Step 5 — keep only candidates strictly cheaper than the median AND
        // within the detour budget; savings are computed on a 40 L fill.
        val tankLitres = 40.0
        /**
         * Median includes each candidate's own price and the test is strict, so a lone candidate
         * never passes. With 1.70, 1.80, 1.90 and 2.00, the median is 1.85 and only 1.70 and 1.80
         * remain. The 4 km detour cap means only stations within 2 km in a straight line survive.
         */
        val valid = candidates
            .filter { it.priceEur < median && it.detourKm <= MAX_DETOUR_KM }
            .map { c -> c to (tankLitres * (median - c.priceEur)) }
            .sortedByDescending { it.second }
            .take(MAX_CANDIDATES)

        if (valid.isEmpty()) {
            Log.d(TAG, "skip — no candidate beats the local median")
            return null
        }

        // Step 6 — budget floor.
        val best = valid.first()
        val savings = best.second
        /**
         * The list is sorted by savings, largest first, so if the first entry misses the floor,
         * every entry does. The 0.50 € floor needs a price at least 0.0125 €/L under the median.
         */
        if (savings < MIN_SAVINGS_EUR) {
            Log.d(TAG, "skip — best savings only ${"%.2f".format(savings)} € (< ${MIN_SAVINGS_EUR})")
            return null
        }

        // Step 7 — ask the AI for a single-line justification.
        val prompt = buildPrompt(lat, lon, median, valid)
        /**
         * If this returns null, the deal is dropped even though the savings floor was met.
         */
        val reply = AiOrchestrator.execute(
            context = context,
            mode = "fuel_deal",
            prompt = prompt,
            lat = lat,
            lon = lon,
        ) ?: run {
            Log.d(TAG, "AI returned null (quota / network) — silent skip")
            return null
        }

        // Step 8 — assemble.
        val (cand, savingsVal) = best
        /**
         * toInt truncates, and the floor of 1 keeps very short detours from showing 0. A 4 km
         * detour gives 8 minutes and 0.3 km gives 1 minute.
         */
        val detourMinutes = ((cand.detourKm / 30.0) * 60.0).toInt().coerceAtLeast(1) // assume 30 km/h urban
        val suggestion = FuelDealSuggestion(
            stationName = cand.station.brand ?: cand.station.name ?: AppSettings.labelOrBlank("poi_fuel").ifBlank { "Station" },
            fuelKind = cand.fuel.wireId,
            priceEur = cand.priceEur,
            savingsEur = savingsVal,
            detourMinutes = detourMinutes,
            detourKm = cand.detourKm,
            lat = cand.station.lat,
            lon = cand.station.lon,
            aiReason = reply.text,
        )
        Log.i(TAG, "deal ready : ${suggestion.stationName} ${suggestion.fuelKind} " +
            "${"%.3f".format(suggestion.priceEur)} € savings=${"%.2f".format(suggestion.savingsEur)} € " +
            "detour=${"%.1f".format(suggestion.detourKm)} km")
        return suggestion
    }

    private data class PriceEntry(
        val fuel: com.eltatec.app.data.community.FuelKind,
        val priceEur: Double,
    )

    private fun collectFuelStations(
        roadCache: RoadContextProvider,
        lat: Double,
        lon: Double,
    ): List<OsmPoi> {
        val out = ArrayList<OsmPoi>()
        val seen = HashSet<Long>()
        // Walk a 5×5 grid of 0.02° steps around the user (each step ≈ 2.2 km),
        // an ~11 km square that covers the 5 km ring on each side.
        for (dx in -2..2) {
            for (dy in -2..2) {
                // dx shifts latitude and dy shifts longitude. Neighbouring offsets can map to the
                // same tile, and seen drops the repeated POIs.
                val tileId = OsmTileCache.tileIdFor(
                    lat + dx * 0.02,
                    lon + dy * 0.02,
                )
                // Only tiles already in the cache are read; missing ones are skipped.
                val tile = roadCache.cache.get(tileId) ?: continue
                for (poi in tile.pois) {
                    if (poi.kind != PoiKind.FUEL_STATION) continue
                    if (!seen.add(poi.osmId)) continue
                    if (haversineKm(lat, lon, poi.lat, poi.lon) > SCAN_RADIUS_KM) continue
                    out += poi
                }
            }
        }
        return out
    }

    private fun nearestPriceFor(
        station: OsmPoi,
        prices: List<com.eltatec.app.data.community.CommunityPoiState>,
        preferredFuels: Set<String>,
    ): PriceEntry? {
        var best: PriceEntry? = null
        for (cs in prices) {
            // One price report can match every station within 100 m of it.
            val distM = haversineKm(station.lat, station.lon, cs.lat, cs.lon) * 1_000
            if (distM > 100.0) continue
            // A report whose stateJson does not parse is skipped, not thrown.
            val json = runCatching { org.json.JSONObject(cs.stateJson) }.getOrNull() ?: continue
            val fuelRaw = json.optString("fuel", "")
            // The raw "fuel" string is checked against the settings before it is parsed, so
            // preferredFuels must hold wire ids.
            if (fuelRaw !in preferredFuels) continue
            val kind = com.eltatec.app.data.community.FuelKind.fromWireId(fuelRaw) ?: continue
            val price = json.optDouble("price", -1.0)
            // A missing price reads as -1.0 and is rejected along with anything outside (0, 5).
            if (price <= 0.0 || price >= 5.0) continue // defensive price sanity
            val entry = PriceEntry(kind, price)
            // Keeps the cheapest matching price over all preferred fuels. Different stations can
            // end up with different fuel kinds, and the median mixes them.
            if (best == null || entry.priceEur < best.priceEur) best = entry
        }
        return best
    }

    /** Great-circle distance in km. */
    private fun haversineKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2.0) * sin(dLat / 2.0) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2.0) * sin(dLon / 2.0)
        // 6371 km is the mean Earth radius.
        return 2.0 * 6371.0 * atan2(sqrt(a), sqrt(1.0 - a))
    }

    private fun median(values: List<Double>): Double {
        // analyze only calls this with a non-empty list.
        if (values.isEmpty()) return 0.0
        val sorted = values.sorted()
        // For an even count, the two middle values are averaged: [1.7, 1.8, 1.9, 2.0] gives 1.85.
        val mid = sorted.size / 2
        return if (sorted.size % 2 == 1) sorted[mid]
        else (sorted[mid - 1] + sorted[mid]) / 2.0
    }

    private fun buildPrompt(
        lat: Double,
        lon: Double,
        median: Double,
        valid: List<Pair<Candidate, Double>>,
    ): String = buildString {
        append("Prix médian local : ${"%.3f".format(median)} €/L")
        append("\nCandidates :\n")
        // The name falls back to a fixed "Station", while the suggestion uses the poi_fuel label
        // first.
        valid.forEachIndexed { idx, (cand, savings) ->
            val name = cand.station.brand ?: cand.station.name ?: "Station"
            append("${idx + 1}. $name (${cand.fuel.wireId}) — prix ${"%.3f".format(cand.priceEur)} €/L, " +
                "économie ~${"%.2f".format(savings)} € sur 40 L, " +
                "détour ${"%.1f".format(cand.detourKm)} km\n")
        }
        append("Recommande UNE station avec UN argument clair (économie + détour).")
        // Road context snippet, without the route hint.
        PromptContext.routeContextSnippet(includeManeuver = false)
            ?.let { append(' ').append(it) }
    }
}
