package com.eltatec.app.data

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.NearbyPoi
import com.eltatec.app.engine.NearbyPois
import com.eltatec.app.engine.RoadAlertState
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * What the road context knows at the current position: the road's limit (its `maxspeed`, else the
 * country's default for its kind), name, toll flag and operator, height and weight limits, the
 * country and place, the next toll station ahead and the nearby POIs.
 */
data class RoadContext(
    val speedLimitKmh: Int? = null,
    val roadName: String? = null,
    val isTollRoad: Boolean = false,
    val tollOperator: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val locality: String? = null,
    val tollAheadDistanceM: Int? = null,
    val tollAheadName: String? = null,
    val maxHeightM: Float? = null,
    val maxWeightT: Float? = null,
    val nearby: NearbyPois = NearbyPois(),
)

/**
 * The road around the driver, from the OSM tiles of [cache] (a missing tile is fetched from the
 * Overpass server through [overpass]). On each fix it matches the nearest road segment of the
 * fix's tile ([currentRoad]), works out [context], the nearby POIs ([nearby]) and the closest
 * hazard ahead ([signHazard]: a school, traffic signals, a stop, a level crossing, a curve or a speed camera,
 * OSM's or an official one). The country and place come from Android's Geocoder, once per tile.
 */
class RoadContextProvider(private val app: Context) {

    val cache = OsmTileCache(app)
    val overpass = OsmOverpassClient()

    private val _context = MutableStateFlow(RoadContext())
    val context: StateFlow<RoadContext> = _context.asStateFlow()

    private val _signHazard = MutableStateFlow<RoadAlertState?>(null)
    val signHazard: StateFlow<RoadAlertState?> = _signHazard.asStateFlow()

    private val _nearby = MutableStateFlow(NearbyPois())
    val nearby: StateFlow<NearbyPois> = _nearby.asStateFlow()

    private val _currentRoad = MutableStateFlow<OsmRoadSegment?>(null)
    val currentRoad: StateFlow<OsmRoadSegment?> = _currentRoad.asStateFlow()

    private var lastLat = Double.NaN
    private var lastLon = Double.NaN
    private var headingDeg: Float? = null
    private val failedAt = HashMap<String, Long>()
    private var placeTile: String? = null
    private var place: Address? = null
    private var hazardKey: Any? = null
    private var hazardSince = 0L

    /** Takes a GPS fix; a missing one leaves everything as it was. */
    suspend fun onFix(lat: Double?, lon: Double?) {
        if (lat == null || lon == null) return
        withContext(Dispatchers.IO) { update(lat, lon) }
    }

    @Synchronized
    private fun update(lat: Double, lon: Double) {
        // The heading is the direction of the last move of at least 5 m.
        if (lastLat.isNaN() || distanceM(lastLat, lastLon, lat, lon) >= 5f) {
            if (!lastLat.isNaN()) headingDeg = bearingDeg(lastLat, lastLon, lat, lon)
            lastLat = lat
            lastLon = lon
        }
        val tileId = OsmTileCache.tileIdFor(lat, lon)
        val tile = cache.get(tileId) ?: fetch(tileId)
        val around = (-1..1).flatMap { dy -> (-1..1).map { dx -> OsmTileCache.tileIdFor(lat + dy * OsmTileCache.TILE_DEG, lon + dx * OsmTileCache.TILE_DEG) } }
            .mapNotNull { if (it == tileId) tile else cache.get(it) ?: fetch(it) }
        val match = tile?.roads?.let { nearestRoad(it, lat, lon) }
        val road = match?.first
        val address = placeFor(tileId, lat, lon)
        val profile = PROFILES[address?.countryCode] ?: PROFILES.getValue("FR")
        // A limit given per direction applies when the heading tells which way the road is driven.
        val limit = match?.let { (r, pieceBearing) ->
            val forward = headingDeg?.let { h -> angleDiff(h, pieceBearing) < 90f }
            (if (forward == true) r.maxSpeedForwardKmh else if (forward == false) r.maxSpeedBackwardKmh else null)
                ?: r.maxSpeedKmh ?: profile.forHighway(r.highway)
        }
        val pois = around.flatMap { it.pois }.distinctBy { it.osmId }
        // A toll booth or a hazard node counts when it stands on the road driven: the same way, or one of the same ref (else name).
        val roads = around.flatMap { it.roads }
        fun onRoad(pLat: Double, pLon: Double) = nearestRoad(roads, pLat, pLon)?.first
            .let { r -> r != null && road != null && (r.osmId == road.osmId || (r.ref ?: r.name)?.equals(road.ref ?: road.name) == true) }
        val toll = pois.filter { it.kind == PoiKind.TOLL_BOOTH }
            .map { it to distanceM(lat, lon, it.lat, it.lon) }
            .filter { (p, d) -> d <= TOLL_AHEAD_M && ahead(lat, lon, p.lat, p.lon, d) && onRoad(p.lat, p.lon) }
            .minByOrNull { it.second }
        val near = nearbyPois(pois, lat, lon)

        _currentRoad.value = road
        _nearby.value = near
        // The hazard is set before the context, which its reader collects.
        _signHazard.value = hazard(around, lat, lon, limit, ::onRoad)
        _context.value = RoadContext(
            speedLimitKmh = limit,
            roadName = road?.name ?: road?.ref,
            isTollRoad = road?.toll == true,
            tollOperator = road?.operator?.takeIf { road.toll },
            country = address?.countryName,
            countryCode = address?.countryCode,
            locality = address?.locality,
            tollAheadDistanceM = toll?.second?.roundToInt(),
            tollAheadName = toll?.first?.let { it.name ?: it.brand },
            maxHeightM = road?.maxHeightM,
            maxWeightT = road?.maxWeightT,
            nearby = near,
        )
    }

    /** Fetches and stores a missing tile; after a failure the tile is not asked for again for [RETRY_MS]. */
    private fun fetch(tileId: String): OsmTile? {
        val now = System.currentTimeMillis()
        if (now - (failedAt[tileId] ?: 0L) < RETRY_MS) return null
        val tile = overpass.fetchTile(tileId)?.let { json -> runCatching { cache.put(tileId, json) }.getOrNull() }
        if (tile == null) failedAt[tileId] = now
        return tile
    }

    /** The road segment nearest to the fix within [MATCH_M], with the bearing of its closest piece. */
    private fun nearestRoad(roads: List<OsmRoadSegment>, lat: Double, lon: Double): Pair<OsmRoadSegment, Float>? {
        val kx = 111_320.0 * cos(Math.toRadians(lat))
        val ky = 110_574.0
        var best: OsmRoadSegment? = null
        var bestD = MATCH_M
        var bestBearing = 0f
        for (r in roads) {
            for (i in 0 until r.geometry.size - 1) {
                val a = r.geometry[i]
                val b = r.geometry[i + 1]
                val ax = (a[1] - lon) * kx; val ay = (a[0] - lat) * ky
                val bx = (b[1] - lon) * kx; val by = (b[0] - lat) * ky
                val len2 = (bx - ax) * (bx - ax) + (by - ay) * (by - ay)
                val t = if (len2 == 0.0) 0.0 else (-(ax * (bx - ax) + ay * (by - ay)) / len2).coerceIn(0.0, 1.0)
                val d = hypot(ax + t * (bx - ax), ay + t * (by - ay))
                if (d < bestD) {
                    bestD = d
                    best = r
                    bestBearing = bearingDeg(a[0], a[1], b[0], b[1])
                }
            }
        }
        return best?.let { it to bestBearing }
    }

    /** Country and place of the tile, asked of the Geocoder when the tile changes; the last known one otherwise. */
    @Suppress("DEPRECATION")
    private fun placeFor(tileId: String, lat: Double, lon: Double): Address? {
        if (tileId != placeTile) {
            placeTile = tileId
            runCatching { Geocoder(app, Locale.getDefault()).getFromLocation(lat, lon, 1)?.firstOrNull() }
                .getOrNull()?.let { place = it }
        }
        return place
    }

    private fun nearbyPois(pois: List<OsmPoi>, lat: Double, lon: Double): NearbyPois {
        val byKind = pois.map { it to distanceM(lat, lon, it.lat, it.lon) }
            .filter { it.second <= NEARBY_M }
            .sortedBy { it.second }
            .groupBy { it.first.kind }
        fun list(kind: PoiKind, fallback: String) = byKind[kind].orEmpty().take(NEARBY_MAX).map { (p, d) ->
            NearbyPoi(p.name ?: p.brand ?: fallback, d.roundToInt(), p.lat, p.lon)
        }
        return NearbyPois(
            fuel = list(PoiKind.FUEL_STATION, "Station-service"),
            parking = list(PoiKind.PARKING, "Parking"),
            services = list(PoiKind.SERVICES, "Aire de services"),
            charging = list(PoiKind.CHARGING_STATION, "Borne de recharge"),
        )
    }

    /**
     * The closest hazard whose alert is on: a school within [SCHOOL_M] in any direction, a road node
     * within [NODE_M] ahead on the road driven ([onRoad]), a speed camera within [CAMERA_M] ahead. The same hazard keeps its trigger
     * time, so it is announced once; it is held for [HOLD_MS] after the last fix that saw it.
     */
    private fun hazard(tiles: List<OsmTile>, lat: Double, lon: Double, roadLimit: Int?, onRoad: (Double, Double) -> Boolean): RoadAlertState? {
        class Candidate(val key: Any, val kind: RoadAlertState.Kind, val d: Float, val limit: Int?, val name: String?)
        val found = ArrayList<Candidate>()
        for (t in tiles) {
            for (s in t.schools) {
                val d = distanceM(lat, lon, s.lat, s.lon)
                if (d <= SCHOOL_M) found += Candidate(s.osmId, RoadAlertState.Kind.SCHOOL, d, roadLimit, s.name)
            }
            for (j in t.junctions) {
                val d = distanceM(lat, lon, j.lat, j.lon)
                val range = if (j.kind == RoadAlertState.Kind.SPEED_CAMERA) CAMERA_M else NODE_M
                if (d <= range && ahead(lat, lon, j.lat, j.lon, d) && onRoad(j.lat, j.lon)) found += Candidate(j.osmId, j.kind, d, roadLimit, null)
            }
        }
        for (r in OfficialRadarFetcherFR.radars + OfficialRadarFetcherES.radars) {
            if (abs(r.lat - lat) > 0.01 || abs(r.lon - lon) > 0.015) continue
            val d = distanceM(lat, lon, r.lat, r.lon)
            if (d <= CAMERA_M && ahead(lat, lon, r.lat, r.lon, d)) found += Candidate(r, RoadAlertState.Kind.SPEED_CAMERA, d, r.limitKmh ?: roadLimit, null)
        }
        val best = found.filter { EltaTecManager.enabled(it.kind) }.minByOrNull { it.d } ?: return null.also { hazardKey = null }
        val now = System.currentTimeMillis()
        if (best.key != hazardKey) {
            hazardKey = best.key
            hazardSince = now
        }
        val (key, fallback) = when (best.kind) {
            RoadAlertState.Kind.SCHOOL -> "alert_school" to "École"
            RoadAlertState.Kind.TRAFFIC_SIGNAL -> "alert_traffic_signal" to "Feu tricolore"
            RoadAlertState.Kind.STOP_SIGN -> "alert_stop_sign" to "Stop"
            RoadAlertState.Kind.LEVEL_CROSSING -> "alert_level_crossing" to "Passage à niveau"
            RoadAlertState.Kind.DANGEROUS_CURVE -> "alert_dangerous_curve" to "Virage dangereux"
            else -> "alert_speed_camera" to "Radar"
        }
        return RoadAlertState(
            best.kind, AppSettings.labelOrBlank(key).ifBlank { fallback }, best.d.roundToInt(),
            best.limit, hazardSince, now + HOLD_MS, best.name,
        )
    }

    /** A point is ahead when it lies within 45° of the heading, or is under 30 m away; everything is ahead before a heading is known. */
    private fun ahead(lat: Double, lon: Double, pLat: Double, pLon: Double, d: Float): Boolean {
        val h = headingDeg ?: return true
        return d < 30f || angleDiff(h, bearingDeg(lat, lon, pLat, pLon)) <= 45f
    }

    companion object {
        private const val MATCH_M = 40.0
        private const val RETRY_MS = 60_000L
        private const val NEARBY_M = 5_000f
        private const val NEARBY_MAX = 10
        private const val TOLL_AHEAD_M = 3_000f
        private const val SCHOOL_M = 150f
        private const val NODE_M = 150f
        private const val CAMERA_M = 400f
        private const val HOLD_MS = 10_000L

        /** Default limits by road kind where the map gives none (urban, rural, expressway, motorway). */
        private val PROFILES = mapOf(
            "FR" to SpeedLimitProfile(50, 80, 110, 130),
            "ES" to SpeedLimitProfile(50, 90, 100, 120),
            "BE" to SpeedLimitProfile(50, 70, 120, 120),
            "IT" to SpeedLimitProfile(50, 90, 110, 130),
            "CH" to SpeedLimitProfile(50, 80, 100, 120),
        )

        internal fun distanceM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float =
            FloatArray(1).also { Location.distanceBetween(lat1, lon1, lat2, lon2, it) }[0]

        internal fun bearingDeg(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float =
            FloatArray(2).also { Location.distanceBetween(lat1, lon1, lat2, lon2, it) }[1]

        private fun angleDiff(a: Float, b: Float): Float = abs(((a - b) % 360f + 540f) % 360f - 180f)
    }
}
