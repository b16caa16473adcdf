package com.eltatec.app.data

import android.content.Context
import android.util.Log
import com.eltatec.app.TileBbox
import com.eltatec.app.engine.RoadAlertState
import java.io.File
import kotlin.math.floor
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * The OSM tiles on disk. A tile is a [TILE_DEG]° square; its file is the Overpass answer for its
 * box, `cacheDir/osm_tiles/<tileId>.json`. The tiles of offline packs
 * (`cacheDir/osm_pinned/<region>/<tileId>.json`) are read too. [get] parses a tile once and keeps
 * the last few in memory until their file changes; [put] keeps the folder under
 * [AppSettings.cacheSizeLimitMb], dropping the oldest tiles first.
 */
class OsmTileCache(context: Context) {

    private val dir = File(context.cacheDir, "osm_tiles")
    private val pinnedDir = File(context.cacheDir, "osm_pinned")
    private val memory = object : LinkedHashMap<String, OsmTile>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, OsmTile>) = size > MEMORY_TILES
    }

    /** Ids of the tiles this cache fetched and stored, oldest first (pack tiles are not listed). */
    fun tileIds(): List<String> = files().map { it.name.removeSuffix(".json") }

    /** Bytes the fetched tiles take on disk (the settings' cache size). */
    fun sizeBytes(): Long = files().sumOf { it.length() }

    /** Deletes the fetched tiles (offline packs stay); how many went. */
    @Synchronized
    fun clear(): Int {
        synchronized(memory) { memory.clear() }
        return files().count { it.delete() }
    }

    /** The stored Overpass answer of a tile, or null. */
    fun rawJson(tileId: String): String? = fileOf(tileId)?.readText()

    /** The tile, from memory while its file is unchanged, else from disk; null when it is not stored or does not parse. */
    fun get(tileId: String): OsmTile? {
        val f = fileOf(tileId) ?: return null
        synchronized(memory) { memory[tileId]?.takeIf { it.fetchedAt == f.lastModified() }?.let { return it } }
        val tile = runCatching { parse(tileId, f.readText(), f.lastModified()) }
            .onFailure { Log.w(TAG, "tile $tileId unreadable: ${it.message}") }
            .getOrNull() ?: return null
        synchronized(memory) { memory[tileId] = tile }
        return tile
    }

    /** Parses and stores a tile's Overpass answer; an answer that does not parse throws and is not stored. */
    fun put(tileId: String, json: String): OsmTile {
        val tile = parse(tileId, json, System.currentTimeMillis())
        dir.mkdirs()
        File(dir, "$tileId.json").writeText(json)
        synchronized(memory) { memory[tileId] = tile }
        var total = files().sumOf { it.length() }
        val limit = AppSettings.cacheSizeLimitMb * 1024L * 1024L
        for (f in files()) {
            if (total <= limit || f.name == "$tileId.json") break
            total -= f.length()
            f.delete()
            synchronized(memory) { memory.remove(f.name.removeSuffix(".json")) }
        }
        return tile
    }

    private fun fileOf(tileId: String): File? = File(dir, "$tileId.json").takeIf { it.isFile }
        ?: pinnedDir.listFiles()?.map { File(it, "$tileId.json") }?.firstOrNull { it.isFile }

    private fun files(): List<File> =
        dir.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.lastModified() }

    companion object {
        private const val TAG = "OsmTileCache"
        private const val MEMORY_TILES = 12

        /** Side of a tile in degrees (about 2.2 km of latitude). */
        const val TILE_DEG = 0.02

        /** The OSM `highway` values the road context matches a fix against. */
        val ROAD_TYPES = setOf(
            "motorway", "motorway_link", "trunk", "trunk_link", "primary", "primary_link",
            "secondary", "secondary_link", "tertiary", "tertiary_link", "unclassified",
            "residential", "living_street",
        )

        /** Curve warning signs (`traffic_sign`): France's and Belgium's A1a-A1d, Spain's P-13 and P-14. */
        val CURVE_SIGNS = Regex("(FR|BE):A1[a-d]|ES:P-?1[34]")

        /** Id of the tile holding a position: its row and column, e.g. "2442_117". */
        fun tileIdFor(lat: Double, lon: Double): String =
            "${floor(lat / TILE_DEG).toInt()}_${floor(lon / TILE_DEG).toInt()}"

        fun bboxOf(tileId: String): TileBbox {
            val (row, col) = tileId.split('_').map { it.toInt() }
            return TileBbox(row * TILE_DEG, col * TILE_DEG, (row + 1) * TILE_DEG, (col + 1) * TILE_DEG)
        }

        /**
         * Reads an Overpass JSON answer (`out tags geom`): ways of [ROAD_TYPES] become road segments,
         * `amenity=school` schools, fuel, parking, charging, services and toll booths POIs, and
         * traffic signals, stops, level crossings, speed cameras and curves (`hazard`, warning signs)
         * junction alerts. A way's position is its `center`, else the mean of its geometry.
         */
        fun parse(tileId: String, json: String, fetchedAt: Long): OsmTile {
            val roads = ArrayList<OsmRoadSegment>()
            val schools = ArrayList<OsmSchool>()
            val pois = ArrayList<OsmPoi>()
            val junctions = ArrayList<OsmJunction>()
            val elements = JSONObject(json).getJSONArray("elements")
            for (i in 0 until elements.length()) {
                val e = elements.getJSONObject(i)
                val tags = e.optJSONObject("tags") ?: continue
                val tag = { k: String -> tags.optString(k).ifEmpty { null } }
                val id = e.getLong("id")
                val geometry = points(e.optJSONArray("geometry"))
                val pos = when {
                    e.has("lat") -> doubleArrayOf(e.getDouble("lat"), e.getDouble("lon"))
                    e.has("center") -> e.getJSONObject("center").let { doubleArrayOf(it.getDouble("lat"), it.getDouble("lon")) }
                    geometry.isNotEmpty() -> doubleArrayOf(geometry.map { it[0] }.average(), geometry.map { it[1] }.average())
                    else -> continue
                }
                val highway = tag("highway")
                val poiKind = when {
                    tag("amenity") == "fuel" -> PoiKind.FUEL_STATION
                    tag("amenity") == "parking" -> PoiKind.PARKING
                    tag("amenity") == "charging_station" -> PoiKind.CHARGING_STATION
                    highway == "services" || highway == "rest_area" -> PoiKind.SERVICES
                    tag("barrier") == "toll_booth" -> PoiKind.TOLL_BOOTH
                    else -> null
                }
                val alert = when {
                    highway == "traffic_signals" -> RoadAlertState.Kind.TRAFFIC_SIGNAL
                    highway == "stop" -> RoadAlertState.Kind.STOP_SIGN
                    highway == "speed_camera" -> RoadAlertState.Kind.SPEED_CAMERA
                    tag("railway") == "level_crossing" -> RoadAlertState.Kind.LEVEL_CROSSING
                    tag("hazard") == "curve" || tag("hazard") == "dangerous_curve" ||
                        tag("traffic_sign")?.let { CURVE_SIGNS.containsMatchIn(it) } == true -> RoadAlertState.Kind.DANGEROUS_CURVE
                    else -> null
                }
                when {
                    e.optString("type") == "way" && highway in ROAD_TYPES && geometry.size >= 2 -> roads += OsmRoadSegment(
                        osmId = id, maxSpeedKmh = speedKmh(tag("maxspeed")), name = tag("name"), ref = tag("ref"),
                        highway = highway!!, geometry = geometry, toll = tag("toll") == "yes", operator = tag("operator"),
                        maxHeightM = number(tag("maxheight")), maxWeightT = number(tag("maxweight")),
                        maxSpeedForwardKmh = speedKmh(tag("maxspeed:forward")),
                        maxSpeedBackwardKmh = speedKmh(tag("maxspeed:backward")),
                    )
                    tag("amenity") == "school" -> schools += OsmSchool(id, pos[0], pos[1], tag("name"))
                    poiKind != null -> pois += OsmPoi(poiKind, id, pos[0], pos[1], tag("brand"), tag("name"))
                    alert != null -> junctions += OsmJunction(id, pos[0], pos[1], alert)
                }
            }
            val box = bboxOf(tileId)
            return OsmTile(tileId, box.minLat, box.maxLat, box.minLon, box.maxLon, fetchedAt, schools, roads, pois, junctions)
        }

        private fun points(a: JSONArray?): List<DoubleArray> = if (a == null) emptyList() else
            (0 until a.length()).map { a.getJSONObject(it).let { p -> doubleArrayOf(p.getDouble("lat"), p.getDouble("lon")) } }

        /** "50" is 50 km/h, "30 mph" 48; values without a number ("none", "FR:urban") give null. */
        private fun speedKmh(v: String?): Int? {
            val n = v?.takeWhile { it.isDigit() }?.toIntOrNull() ?: return null
            return if (v.contains("mph")) (n * 1.609).roundToInt() else n
        }

        private fun number(v: String?): Float? = v?.takeWhile { it.isDigit() || it == '.' }?.toFloatOrNull()
    }
}
