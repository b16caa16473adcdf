package com.eltatec.app.data

import android.util.Log
import com.eltatec.app.TileBbox
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Client of an Overpass server: fetches one tile's roads, schools, POIs and road nodes
 * ([fetchTile]), and shares the tiles of a cache with the shared tile store ([bulkUploadAllTiles]).
 * The two addresses are settings ([url], [shareUrl]) a run can point elsewhere.
 */
class OsmOverpassClient {

    /** Outcome of a bulk upload: tiles sent, left out by the caller's filter, refused or failed, and in the cache. */
    data class BulkUploadStats(val uploaded: Int, val skipped: Int, val failed: Int, val total: Int)

    /** The Overpass QL query of a tile: the road ways with their geometry and the points the road context reads. */
    fun query(box: TileBbox): String {
        val b = String.format(Locale.US, "%.5f,%.5f,%.5f,%.5f", box.minLat, box.minLon, box.maxLat, box.maxLon)
        return "[out:json][timeout:25];(" +
            "way[\"highway\"~\"^(${OsmTileCache.ROAD_TYPES.joinToString("|")})$\"]($b);" +
            "nw[\"amenity\"~\"^(school|fuel|parking|charging_station)$\"]($b);" +
            "nw[\"highway\"~\"^(services|rest_area)$\"]($b);" +
            "node[\"highway\"~\"^(traffic_signals|stop|speed_camera)$\"]($b);" +
            "node[\"railway\"=\"level_crossing\"]($b);" +
            "node[\"hazard\"~\"^(curve|dangerous_curve)$\"]($b);" +
            "node[\"traffic_sign\"~\"${OsmTileCache.CURVE_SIGNS.pattern}\"]($b);" +
            "node[\"barrier\"=\"toll_booth\"]($b);" +
            ");out tags geom;"
    }

    /** The Overpass JSON answer for a tile, or null when the server is unreachable or refuses. */
    fun fetchTile(tileId: String): String? = runCatching {
        val body = "data=" + URLEncoder.encode(query(OsmTileCache.bboxOf(tileId)), "UTF-8")
        post(url, body, "application/x-www-form-urlencoded")
    }.onFailure { Log.w(TAG, "tile $tileId: ${it.message}") }.getOrNull()

    /**
     * Sends every tile of [cache] that [includeTile] accepts to [shareUrl], one POST per tile (its
     * Overpass answer, with `tile` and `bbox` in the query string).
     */
    suspend fun bulkUploadAllTiles(
        cache: OsmTileCache,
        includeTile: (String, TileBbox) -> Boolean,
    ): BulkUploadStats = withContext(Dispatchers.IO) {
        val ids = cache.tileIds()
        var uploaded = 0
        var skipped = 0
        var failed = 0
        for (id in ids) {
            val box = OsmTileCache.bboxOf(id)
            val json = cache.rawJson(id)
            if (json == null || !includeTile(id, box)) {
                skipped++
                continue
            }
            val bbox = String.format(Locale.US, "%.5f,%.5f,%.5f,%.5f", box.minLat, box.minLon, box.maxLat, box.maxLon)
            val sep = if (shareUrl.contains('?')) "&" else "?"
            runCatching { post("$shareUrl${sep}tile=$id&bbox=$bbox", json, "application/json") }
                .onSuccess { uploaded++ }
                .onFailure { failed++; Log.w(TAG, "upload $id: ${it.message}") }
        }
        BulkUploadStats(uploaded, skipped, failed, ids.size)
    }

    private fun post(address: String, body: String, type: String): String {
        val conn = URL(address).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = 15_000
            conn.readTimeout = 60_000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", type)
            conn.setRequestProperty("User-Agent", Telemetry.userAgent())
            conn.outputStream.use { it.write(body.toByteArray()) }
            if (conn.responseCode !in 200..299) error("HTTP ${conn.responseCode}")
            return conn.inputStream.bufferedReader().readText()
        } finally {
            conn.disconnect()
        }
    }

    companion object {
        private const val TAG = "OsmOverpassClient"

        /** Overpass interpreter; `-Deltatec.overpass.url` or a test points it at the stand-in. */
        @Volatile var url: String = System.getProperty("eltatec.overpass.url")
            ?: "https://overpass-api.de/api/interpreter"

        /** Shared tile store the "share the tile cache" action uploads to (`-Deltatec.osm_share.url`). */
        @Volatile var shareUrl: String = System.getProperty("eltatec.osm_share.url")
            ?: "https://api.example/EltaTec/api/osm_tiles_upload.php"
    }
}
