/*
 * Downloads region map packs from a remote host: it fetches and caches a JSON manifest, streams
 * the chosen zip to a temp file, checks its SHA-256 against the manifest, and unpacks it into
 * per-region pinned directories under the app cache. Every phase overwrites one StateFlow of
 * CdnState, so observers see only the latest phase. downloadPack drives the whole sequence,
 * calling fetchManifest first, then registering the pack with OfflinePackManager and warming the
 * raster mirror. The manifest cache and the state flow live in this singleton and are shared by
 * all callers.
 */
package com.eltatec.app.data

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Download client for curated offline packs hosted on the CDN.
 *
 * Pipeline:
 *   1. fetchManifest() — pulls manifest.json, maps region_id -> PackEntry
 *   2. downloadPack(region) — streams the zip to cache, verifies sha256,
 *      extracts into the osm_pinned + osmdroid_tiles_pinned dirs, then
 *      calls OfflinePackManager.registerCdnPack() to persist the catalog
 *      entry.
 *
 * Zip layout:
 *   manifest.json                 pack metadata (not extracted)
 *   overpass/<file>.json          pinned OSM data files
 *   raster/<z>/<x>/<y>.png        Mapnik tiles, paths relative to tile-cache root
 *
 * On-device layout:
 *   cacheDir/osm_pinned/<regionId>/<file>.json
 *   cacheDir/osmdroid_tiles_pinned/<regionId>/Mapnik/<z>/<x>/<y>.png
 */
object OfflinePackCdn {
    private const val TAG = "OfflinePackCdn"

    /** Packs CDN; `-Deltatec.packs.url` or a test points it at the stand-in. */
    @Volatile var baseUrl: String = System.getProperty("eltatec.packs.url") ?: "https://cdn.example/packs"
    /**
     * Computed on every read, so a new baseUrl applies to the next manifest fetch, and
     * downloadPack builds its zip URL from the same value.
     */
    private val MANIFEST_URL get() = "$baseUrl/manifest.json"
    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    private const val MANIFEST_TTL_MS = 60L * 60L * 1000L  // 1 hour client cache

    /** One manifest entry. */
    data class PackEntry(
        val regionId: String,
        val version: String,
        val sha256: String,
        val sizeBytes: Long,
        val tileCount: Int,
        val rasterTileCount: Int,
    )

    // Result flow communicating download progress to the UI.
    sealed interface CdnState {
        object Idle : CdnState
        object FetchingManifest : CdnState
        /**
         * bytesTotal is 0 when neither the manifest nor the server's Content-Length gives a size,
         * so a progress fraction must guard against dividing by zero.
         */
        data class Downloading(val regionId: String, val bytesDone: Long, val bytesTotal: Long) : CdnState
        data class Verifying(val regionId: String) : CdnState
        data class Extracting(val regionId: String) : CdnState
        data class Success(val regionId: String, val sizeBytes: Long) : CdnState
        /**
         * regionId is nullable to allow a failure not tied to a region, but every Failure built
         * here passes the region id.
         */
        data class Failure(val regionId: String?, val reason: String) : CdnState
    }

    /**
     * Only this object writes the flow; callers observe the read-only state view.
     */
    private val _state = MutableStateFlow<CdnState>(CdnState.Idle)
    val state: StateFlow<CdnState> = _state.asStateFlow()

    /**
     * Null until the first successful parse; a failed fetch leaves the previous map and timestamp
     * untouched.
     */
    private var manifestCache: Map<String, PackEntry>? = null
    private var manifestFetchedAtMs: Long = 0L

    /**
     * Returns the manifest as a region_id -> PackEntry map. Cached in-memory
     * for [MANIFEST_TTL_MS]; pass [force]=true to bypass.
     *
     * Returns null on transport / parse error.
     */
    suspend fun fetchManifest(force: Boolean = false): Map<String, PackEntry>? {
        return withContext(Dispatchers.IO) {
            val nowMs = System.currentTimeMillis()
            val cached = manifestCache
            // Example: a fetch at time T is reused by a call at T+59 min, but a call at T+61 min
            // goes back to the network; force skips the cache entirely.
            if (!force && cached != null && nowMs - manifestFetchedAtMs < MANIFEST_TTL_MS) {
                return@withContext cached
            }
            // FetchingManifest is set only on the network path, and every exit below resets to
            // Idle, success included.
            _state.value = CdnState.FetchingManifest
            try {
                val body = httpGet(MANIFEST_URL)
                if (body == null) {
                    _state.value = CdnState.Idle
                    return@withContext null
                }
                val root = JSONObject(body)
                // A body without a packs object is treated like a transport error: null, with the
                // cache kept as it was.
                val packsObj = root.optJSONObject("packs") ?: run {
                    Log.w(TAG, "fetchManifest: missing `packs` object")
                    _state.value = CdnState.Idle
                    return@withContext null
                }
                val out = linkedMapOf<String, PackEntry>()
                // linkedMapOf keeps the manifest's key order; non-object values are skipped, and
                // missing fields default to version "1", empty sha256 and zero counts.
                packsObj.keys().forEach { rid ->
                    val entry = packsObj.optJSONObject(rid) ?: return@forEach
                    out[rid] = PackEntry(
                        regionId = rid,
                        version = entry.optString("version", "1"),
                        sha256 = entry.optString("sha256", ""),
                        sizeBytes = entry.optLong("size_bytes", 0L),
                        tileCount = entry.optInt("tile_count", 0),
                        rasterTileCount = entry.optInt("raster_tile_count", 0),
                    )
                }
                manifestCache = out
                manifestFetchedAtMs = nowMs
                _state.value = CdnState.Idle
                Log.i(TAG, "fetchManifest: ${out.size} packs available")
                out
            } catch (e: Exception) {
                Log.w(TAG, "fetchManifest failed: ${e.message}")
                _state.value = CdnState.Idle
                null
            }
        }
    }

    /**
     * Returns true if the CDN advertises a pack for this region.
     */
    suspend fun isAvailable(regionId: String): Boolean {
        // A failed manifest fetch counts as unavailable; this call may hit the network when the
        // cache has expired.
        val map = fetchManifest() ?: return false
        return map.containsKey(regionId)
    }

    /**
     * Downloads the zip for [region], writes its contents into the on-device
     * stores, and registers the catalog entry. Returns true on success.
     */
    suspend fun downloadPack(context: Context, region: OfflineRegion): Boolean {
        return withContext(Dispatchers.IO) {
            // A manifest cached within the TTL is reused, so a newer pack version published since
            // then is not seen until expiry.
            val manifest = fetchManifest()
            if (manifest == null) {
                _state.value = CdnState.Failure(region.id, "CDN unreachable")
                return@withContext false
            }
            val entry = manifest[region.id]
            if (entry == null) {
                _state.value = CdnState.Failure(region.id, "Pas encore disponible sur le CDN pour cette région.")
                return@withContext false
            }

            // Region "x" at version "2" resolves to baseUrl/x-2.zip.
            val zipUrl = "$baseUrl/${region.id}-${entry.version}.zip"
            val cacheDir = context.cacheDir
            // The name is fixed per region, so a retry overwrites the previous temp file; it is
            // deleted on every path after the download.
            val tmpFile = File(cacheDir, "pack_${region.id}.zip.tmp")
            // Stream the download to disk so the pack doesn't land in heap.
            val ok = streamDownload(zipUrl, tmpFile, entry.sizeBytes, region.id)
            // streamDownload has already published the Failure state, so only cleanup is left
            // here.
            if (!ok) {
                tmpFile.delete()
                return@withContext false
            }
            // Verify checksum before extracting — refuse corrupt / tampered zips.
            _state.value = CdnState.Verifying(region.id)
            val actualSha = sha256Hex(tmpFile)
            // Compared case-insensitively because sha256Hex emits lowercase hex while the manifest
            // may use uppercase.
            if (entry.sha256.isNotBlank() && !actualSha.equals(entry.sha256, ignoreCase = true)) {
                Log.w(TAG, "sha256 mismatch — expected ${entry.sha256}, got $actualSha")
                tmpFile.delete()
                _state.value = CdnState.Failure(region.id, "Le fichier téléchargé est corrompu (sha256 ne correspond pas). Réessaye.")
                return@withContext false
            }
            _state.value = CdnState.Extracting(region.id)
            val extracted = extractZip(context, tmpFile, region)
            // The zip is removed whether or not extraction worked.
            tmpFile.delete()
            if (!extracted) {
                _state.value = CdnState.Failure(region.id, "Extraction failed")
                return@withContext false
            }
            // Registration happens only after extraction reports success, so the catalog entry
            // follows the files being written.
            OfflinePackManager.registerCdnPack(
                context = context,
                region = region,
                tileCount = entry.tileCount,
                rasterTileCount = entry.rasterTileCount,
            )
            // Pick up the new tiles for raster mirroring.
            OfflinePackManager.getOrNull()?.warmRasterMirror()
                ?: OfflinePackManager.warmRasterMirrorStatic(context)
            _state.value = CdnState.Success(region.id, entry.sizeBytes)
            // Integer division: 5,500,000 bytes gives 5 MB.
            Log.i(TAG, "downloadPack: ${region.id} OK (${entry.sizeBytes / 1024 / 1024} MB)")
            true
        }
    }

    /**
     * Clear the transient CdnState back to Idle.
     */
    fun dismissState() {
        // Does not stop a running download; its next state update overwrites Idle.
        _state.value = CdnState.Idle
    }

    // ─── Internals ─────────────────────────────────────────────────────

    private fun httpGet(url: String): String? = try {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 8_000
            readTimeout = 12_000
            setRequestProperty("User-Agent", Telemetry.userAgent())
        }
        try {
            val code = conn.responseCode
            if (code in 200..299) {
                conn.inputStream.bufferedReader().use { it.readText() }
            } else {
                Log.w(TAG, "GET $url HTTP ${conn.responseCode}")
                null
            }
        } finally {
            // Runs even when reading throws, releasing the connection before the outer catch logs.
            conn.disconnect()
        }
    } catch (e: Throwable) {
        Log.w(TAG, "GET $url failed: ${e.message}")
        null
    }

    /**
     * Publishes Failure itself on every failing path and returns true only after reading the body
     * to end of stream.
     */
    private suspend fun streamDownload(
        url: String,
        target: File,
        expectedBytes: Long,
        regionId: String,
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = 10_000
                readTimeout = 30_000
                setRequestProperty("User-Agent", Telemetry.userAgent())
            }
            try {
                val code = conn.responseCode
                if (code !in 200..299) {
                    Log.w(TAG, "ZIP $url HTTP ${conn.responseCode}")
                    _state.value = CdnState.Failure(regionId, "Téléchargement refusé (HTTP ${conn.responseCode}). Réessaye plus tard.")
                    return@withContext false
                }
                // Prefers the manifest size; with expectedBytes 0 and no Content-Length (−1),
                // total becomes 0.
                val total = if (expectedBytes > 0L) expectedBytes else (conn.contentLengthLong.takeIf { it >= 0L } ?: 0L)
                conn.inputStream.use { input ->
                    target.outputStream().use { output ->
                        val buf = ByteArray(64 * 1024)
                        var done = 0L
                        var lastReport = 0L
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            done += n.toLong()
                            // Throttle UI updates to every ~256 KB.
                            if (done - lastReport > 256_000L) {
                                _state.value = CdnState.Downloading(regionId, done, total)
                                lastReport = done
                            }
                        }
                        // A final emit so observers get the exact byte count even when the last
                        // chunk fell below the throttle.
                        _state.value = CdnState.Downloading(regionId, done, total)
                    }
                }
                true
            } finally {
                conn.disconnect()
            }
        } catch (e: Throwable) {
            Log.w(TAG, "ZIP $url failed: ${e.message}")
            _state.value = CdnState.Failure(regionId, "Téléchargement interrompu : ${e.message ?: "réseau"}. Réessaye.")
            false
        }
    }

    /**
     * Reads in 64 KB chunks so memory stays bounded; output is 64 lowercase hex characters.
     */
    private fun sha256Hex(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    private fun extractZip(context: Context, zipFile: File, region: OfflineRegion): Boolean {
        return try {
            // Keeps only letters, digits, '_' and '-': an id "ile/de.fr" becomes "iledefr".
            val safeRid = region.id.filter { it.isLetterOrDigit() || it == '_' || it == '-' }
            val pinnedDir = File(File(context.cacheDir, "osm_pinned"), safeRid).apply { mkdirs() }
            val tilesDir = File(File(context.cacheDir, "osmdroid_tiles_pinned"), safeRid)
                .apply { File(this, "Mapnik").mkdirs() }
            val mapnikRoot = File(tilesDir, "Mapnik")

            ZipInputStream(zipFile.inputStream().buffered()).use { zipsIn ->
                var entry = zipsIn.nextEntry
                var filesWritten = 0
                while (entry != null) {
                    val name = entry.name
                    // Defensive: refuse paths containing parent traversal.
                    if (name.contains("..") || name.startsWith("/")) {
                        Log.w(TAG, "extractZip: rejected suspicious path $name")
                        entry = zipsIn.nextEntry
                        continue
                    }
                    if (entry.isDirectory) {
                        zipsIn.closeEntry()
                        entry = zipsIn.nextEntry
                        continue
                    }
                    // Example: "raster/12/2048/1361.png" lands at
                    // osmdroid_tiles_pinned/<rid>/Mapnik/12/2048/1361.png; "overpass/x.json" lands
                    // at osm_pinned/<rid>/x.json.
                    val target: File? = when {
                        name.startsWith("overpass/") -> {
                            val rel = name.removePrefix("overpass/")
                            File(pinnedDir, rel)
                        }
                        name.startsWith("raster/") -> {
                            // The zip's raster/<z>/<x>/<y>.png becomes
                            // cacheDir/osmdroid_tiles_pinned/<rid>/Mapnik/<z>/<x>/<y>.png
                            val rel = name.removePrefix("raster/")
                            File(mapnikRoot, rel)
                        }
                        // Matches only a top-level manifest.json.
                        name == "manifest.json" -> null  // pack metadata, not extracted
                        else -> {
                            Log.d(TAG, "extractZip: skipping unknown entry $name")
                            null
                        }
                    }
                    if (target == null) {
                        zipsIn.closeEntry()
                        entry = zipsIn.nextEntry
                        continue
                    }
                    target.parentFile?.mkdirs()
                    // copyTo reads only up to the end of the current entry; an existing file at
                    // the target is overwritten.
                    FileOutputStream(target).use { out -> zipsIn.copyTo(out) }
                    filesWritten++
                    zipsIn.closeEntry()
                    entry = zipsIn.nextEntry
                }
                Log.i(TAG, "extractZip: $filesWritten files written for ${region.id}")
            }
            // Success does not depend on how many files were written; a zip with no recognised
            // entries still returns true.
            true
        } catch (e: Throwable) {
            Log.e(TAG, "extractZip failed for ${region.id}", e)
            false
        }
    }
}
