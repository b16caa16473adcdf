package com.eltatec.app.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.eltatec.app.TileBbox
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.modules.SqlTileWriter
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.MapTileIndex
import org.osmdroid.util.TileSystemWebMercator

/**
 * The offline map packs: the regions pinned on the phone, and the download of one region at a time.
 *
 * A tile-by-tile download ([start]) fetches the region's road tiles from Overpass into
 * `cacheDir/osm_pinned/<region>/<tileId>.json`, where [OsmTileCache] reads them (phase OVERPASS),
 * then its map tiles at [RASTER_ZOOMS] from [tileUrl] into
 * `cacheDir/osmdroid_tiles_pinned/<region>/Mapnik/<z>/<x>/<y>.png` (phase RASTER). Tiles already
 * there are skipped, so a cancelled download resumes; an update of a pinned region fetches them anew.
 * With [AppSettings.offlineDownloadWifiOnly] it waits while the phone is off Wi-Fi. A pre-built pack from [OfflinePackCdn] lands in the same
 * folders and is recorded by [registerCdnPack]. [warmRasterMirror] copies the pinned map tiles into
 * osmdroid's tile cache, where the map views read them; a tile-by-tile download's own tiles replace the copies there.
 *
 * The last manager made is the one [getOrNull] gives.
 */
class OfflinePackManager(context: Context) {

    /** A pinned region: the road and map tiles it holds, and when it was downloaded. */
    data class Pack(val regionId: String, val tileCount: Int, val rasterTileCount: Int, val downloadedAtMs: Long)

    enum class Phase { OVERPASS, RASTER }

    sealed interface DownloadState {
        object Idle : DownloadState
        data class Running(
            val region: OfflineRegion,
            val phase: Phase,
            val done: Int,
            val total: Int,
            val skipped: Int,
            val failed: Int,
        ) : DownloadState
        data class WaitingForWifi(val region: OfflineRegion, val done: Int, val total: Int) : DownloadState
    }

    private val app = context.applicationContext
    private val overpass = OsmOverpassClient()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    private val _state = MutableStateFlow<DownloadState>(DownloadState.Idle)
    val state: StateFlow<DownloadState> = _state.asStateFlow()

    private val _packs = MutableStateFlow(
        prefs(app).all.mapNotNull { (id, v) ->
            (v as? String)?.split(',')?.let { id to Pack(id, it[0].toInt(), it[1].toInt(), it[2].toLong()) }
        }.toMap(),
    )
    val packs: StateFlow<Map<String, Pack>> = _packs.asStateFlow()

    init {
        instance = this
    }

    /** Bytes of every pinned road and map tile on the phone. */
    fun totalPinnedBytes(): Long = listOf(PINNED, RASTER_PINNED).sumOf { dir ->
        File(app.cacheDir, dir).walk().filter { it.isFile }.sumOf { it.length() }
    }

    /** Downloads [region] tile by tile; ignored while another download runs. */
    fun start(region: OfflineRegion) {
        if (job?.isActive == true) return
        job = scope.launch {
            try {
                download(region)
            } finally {
                _state.value = DownloadState.Idle
            }
        }
    }

    /** Stops the running download; the tiles fetched so far stay for the next start. */
    fun cancel() {
        job?.cancel()
    }

    /** Deletes a region's pinned tiles and its record. */
    fun forget(regionId: String) {
        File(File(app.cacheDir, PINNED), regionId).deleteRecursively()
        File(File(app.cacheDir, RASTER_PINNED), regionId).deleteRecursively()
        prefs(app).edit().remove(regionId).apply()
        _packs.value = _packs.value - regionId
    }

    fun warmRasterMirror(regionId: String? = null) = warmRasterMirrorStatic(app, regionId)

    private suspend fun download(region: OfflineRegion) {
        val box = region.bbox
        val roadDir = File(File(app.cacheDir, PINNED), region.id)
        val roads = fetchAll(region, Phase.OVERPASS, roadRows(box).flatMap { row ->
            roadCols(box).map { col ->
                val id = "${row}_$col"
                File(roadDir, "$id.json") to {
                    overpass.fetchTile(id)?.takeIf { runCatching { OsmTileCache.parse(id, it, 0L) }.isSuccess }?.toByteArray()
                }
            }
        })
        val mapnik = File(File(File(app.cacheDir, RASTER_PINNED), region.id), "Mapnik")
        val maps = fetchAll(region, Phase.RASTER, RASTER_ZOOMS.flatMap { z ->
            mapXs(box, z).flatMap { x -> mapYs(box, z).map { y -> File(mapnik, "$z/$x/$y.png") to { get("$tileUrl/$z/$x/$y.png") } } }
        })
        if (roads > 0) record(app, Pack(region.id, roads, maps, System.currentTimeMillis()))
        warmRasterMirror(region.id)
    }

    /**
     * Fetches each missing file of a phase (each file of a pinned region's update), waiting for Wi-Fi when asked to;
     * returns how many are on disk.
     */
    private suspend fun fetchAll(region: OfflineRegion, phase: Phase, files: List<Pair<File, () -> ByteArray?>>): Int {
        var skipped = 0
        var failed = 0
        files.forEachIndexed { i, (file, fetch) ->
            while (AppSettings.offlineDownloadWifiOnly && !onWifi()) {
                _state.value = DownloadState.WaitingForWifi(region, i, files.size)
                delay(WIFI_POLL_MS)
            }
            if (file.isFile && region.id !in _packs.value) {
                skipped++
            } else {
                val bytes = fetch()
                if (bytes == null) failed++ else file.apply { parentFile?.mkdirs() }.writeBytes(bytes)
            }
            _state.value = DownloadState.Running(region, phase, i + 1, files.size, skipped, failed)
            yield()
        }
        return files.size - failed
    }

    private fun onWifi(): Boolean {
        val cm = app.getSystemService(ConnectivityManager::class.java) ?: return false
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    private fun get(address: String): ByteArray? = runCatching {
        val conn = URL(address).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 20_000
            conn.setRequestProperty("User-Agent", Telemetry.userAgent())
            if (conn.responseCode in 200..299) conn.inputStream.use { it.readBytes() } else null
        } finally {
            conn.disconnect()
        }
    }.onFailure { Log.w(TAG, "GET $address: ${it.message}") }.getOrNull()

    companion object {
        private const val TAG = "OfflinePackManager"
        private const val PINNED = "osm_pinned"
        private const val RASTER_PINNED = "osmdroid_tiles_pinned"
        private const val WIFI_POLL_MS = 3_000L

        /** Zoom levels of the map tiles a download pins. */
        val RASTER_ZOOMS = 8..12

        /** Map tile server (`<z>/<x>/<y>.png` under it); `-Deltatec.tiles.url` or a test points it elsewhere. */
        @Volatile var tileUrl: String = System.getProperty("eltatec.tiles.url") ?: "https://tile.openstreetmap.org"

        private val mercator = TileSystemWebMercator()

        @Volatile private var instance: OfflinePackManager? = null

        fun getOrNull(): OfflinePackManager? = instance

        /** Rows and columns of the road tiles ([OsmTileCache.tileIdFor]) a box covers. */
        internal fun roadRows(box: TileBbox) =
            floor(box.minLat / OsmTileCache.TILE_DEG).toInt()..floor(box.maxLat / OsmTileCache.TILE_DEG).toInt()

        internal fun roadCols(box: TileBbox) =
            floor(box.minLon / OsmTileCache.TILE_DEG).toInt()..floor(box.maxLon / OsmTileCache.TILE_DEG).toInt()

        /** Columns and rows of the map tiles a box covers at zoom [z]. */
        internal fun mapXs(box: TileBbox, z: Int) =
            mercator.getTileXFromLongitude(box.minLon, z)..mercator.getTileXFromLongitude(box.maxLon, z)

        internal fun mapYs(box: TileBbox, z: Int) =
            mercator.getTileYFromLatitude(box.maxLat, z)..mercator.getTileYFromLatitude(box.minLat, z)

        /** Records a pack unpacked from the CDN. */
        fun registerCdnPack(context: Context, region: OfflineRegion, tileCount: Int, rasterTileCount: Int) =
            record(context, Pack(region.id, tileCount, rasterTileCount, System.currentTimeMillis()))

        /** Copies the pinned map tiles that osmdroid's tile cache lacks into it, and those of [regionId] over its own. */
        fun warmRasterMirrorStatic(context: Context, regionId: String? = null) {
            Configuration.getInstance().load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
            val writer = SqlTileWriter()
            File(context.cacheDir, RASTER_PINNED).listFiles().orEmpty().forEach { region ->
                val root = File(region, "Mapnik")
                root.walk().filter { it.isFile && it.name.endsWith(".png") }.forEach { f ->
                    val (z, x, y) = f.relativeTo(root).invariantSeparatorsPath.removeSuffix(".png").split('/').map { it.toInt() }
                    val index = MapTileIndex.getTileIndex(z, x, y)
                    if (region.name == regionId || !writer.exists(TileSourceFactory.MAPNIK, index)) {
                        f.inputStream().use { writer.saveFile(TileSourceFactory.MAPNIK, index, it, Long.MAX_VALUE) }
                    }
                }
            }
        }

        private fun prefs(context: Context) = context.getSharedPreferences("offline_packs", Context.MODE_PRIVATE)

        private fun record(context: Context, pack: Pack) {
            prefs(context).edit()
                .putString(pack.regionId, "${pack.tileCount},${pack.rasterTileCount},${pack.downloadedAtMs}").apply()
            instance?.let { it._packs.value = it._packs.value + (pack.regionId to pack) }
        }
    }
}
