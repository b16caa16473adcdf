/*
 * Exercises offline map packs against local HTTP servers. For the CDN pack zip it covers the
 * manifest, the sha256 check, unpacking into pinned raster and road tiles, and mirroring raster
 * tiles into osmdroid's tile store. For per-tile region downloads through OfflinePackManager it
 * covers the Wi-Fi-only wait and updates. Several tests drive a real MainActivity's settings
 * screen by tapping labels, which is why the language is fixed to French first. Pack road tiles
 * are read back through RoadContextProvider with Overpass pointed at an unreachable port, so the
 * road can only have come from the pack.
 */
package com.eltatec.app.data

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.eltatec.app.MainActivity
import com.eltatec.app.launcher.Screen
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.tileprovider.modules.SqlTileWriter
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.MapTileIndex
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import standin.OverpassStandIn
import standin.PackCdnStandIn

@RunWith(RobolectricTestRunner::class)
class OfflinePacksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the cache dir is touched only once a test runs. Its packs and tiles subfolders are
     * what the CDN and tile URLs below reach.
     */
    private val folder by lazy { File(app.cacheDir, "cdn").apply { File(this, "packs").mkdirs() } }
    private lateinit var cdn: PackCdnStandIn
    /**
     * single fails if the catalog lists fr_idf zero or several times.
     */
    private val region = OfflineRegionCatalog.regions.single { it.id == "fr_idf" }
    /**
     * The tile id of the Paris point used throughout; pack entries and pinned road files are named
     * after it.
     */
    private val tile = OsmTileCache.tileIdFor(48.8565, 2.3525)

    @Before
    fun setUp() {
        AppSettings.setLanguage(AppSettings.Language.FR)
        // A new server per test on the same folder; baseUrl takes whatever port the server
        // reports.
        cdn = PackCdnStandIn(0, folder)
        OfflinePackCdn.baseUrl = "http://127.0.0.1:${cdn.port()}/packs"
    }

    @After
    fun tearDown() = cdn.stop()

    /**
     * Always writes packs/fr_idf-2.zip, overwriting any earlier one. This lets a test change the
     * zip after the manifest was read.
     */
    private fun zip(vararg entries: Pair<String, ByteArray>) = ZipOutputStream(File(folder, "packs/fr_idf-2.zip").outputStream()).use { z ->
        entries.forEach { (name, bytes) -> z.putNextEntry(ZipEntry(name)); z.write(bytes) }
    }

    private fun await(what: String, done: () -> Boolean) {
        // At most 150 rounds of 100 ms, about 15 s. The main looper is idled each round so that
        // main-thread work queued by the screen or the downloads runs between checks.
        repeat(150) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
        error("timed out waiting for $what")
    }

    /** Settings › Data › Offline maps on a new MainActivity, once its fast download button shows. */
    private fun openOfflinePacks(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first tap.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        Screen.tap(activity, AppSettings.label("settings"))
        Screen.tap(activity, AppSettings.label("settings_cat_data"))
        Screen.tap(activity, AppSettings.label("offline_packs_title"))
        await("the fast download button") { AppSettings.label("offline_fast_download") in Screen.texts(activity) }
        return screen
    }

    @Test
    fun packFromTheCdnIsUnpackedShownAndItsRoadsRead() {
        // Road JSON for the Paris tile plus one raster tile of 600,000 random bytes from a fixed
        // seed, so the zip is the same on every run.
        zip("overpass/$tile.json" to ROAD_JSON.toByteArray(), "raster/12/2074/1409.png" to Random(1).nextBytes(600_000))
        // force = true reads the manifest again, so it reflects the zip just written.
        runBlocking { OfflinePackCdn.fetchManifest(force = true) }
        // The manager the settings' offline maps screen takes (the last one made).
        val manager = OfflinePackManager(app)
        val screen = openOfflinePacks()
        val activity = screen.get()
        val fast = AppSettings.label("offline_fast_download")
        Screen.tap(activity, fast)
        // Waits for both the CDN success state and the total line on screen, since the displayed
        // text can lag the state.
        await("the pinned total") {
            OfflinePackCdn.state.value is OfflinePackCdn.CdnState.Success && "${AppSettings.label("offline_packs_total")} : 1 ${AppSettings.label("offline_megabytes")}" in Screen.texts(activity)
        }
        assertEquals(1, manager.packs.value.getValue("fr_idf").rasterTileCount)
        // Pinned raster tiles sit under region/Mapnik/z/x/y.
        assertTrue(File(app.cacheDir, "osmdroid_tiles_pinned/fr_idf/Mapnik/12/2074/1409.png").isFile)
        // Mirrored into osmdroid's tile cache, where the map views read it.
        assertTrue(SqlTileWriter().exists(TileSourceFactory.MAPNIK, MapTileIndex.getTileIndex(12, 2074, 1409)))

        // Overpass is out of reach: the fix's road comes from the pinned tile.
        OsmOverpassClient.url = "http://127.0.0.1:1/api/interpreter"
        // With Overpass unreachable, the road name and 30 km/h limit this provider gives can only
        // come from the pack's pinned road tile.
        val road = RoadContextProvider(app)
        runBlocking { road.onFix(48.8565, 2.3525) }
        assertEquals("Rue de Rivoli", road.context.value.roadName)
        assertEquals(30, road.context.value.speedLimitKmh)
        // Closed, so that no later test's change of OfflinePackCdn.state reaches its composition.
        screen.pause().stop().destroy()
        // Lets main-thread work posted during destroy run before the next test starts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun zipWhoseSha256DoesNotMatchIsRefusedAndNothingKept() {
        zip("overpass/$tile.json" to ROAD_JSON.toByteArray())
        runBlocking { OfflinePackCdn.fetchManifest(force = true) }
        // The zip changes after the manifest was read, so it no longer matches its sha256.
        zip("overpass/$tile.json" to "{\"elements\":[]}".toByteArray())
        val manager = OfflinePackManager(app)
        // Called directly, without the screen: the mismatched zip makes the download return false.
        assertFalse(runBlocking { OfflinePackCdn.downloadPack(app, region) })
        assertTrue(OfflinePackCdn.state.value is OfflinePackCdn.CdnState.Failure)
        // Walks the whole cache except paths containing "cdn". No file may be left behind, neither
        // a zip nor an unpacked tile.
        assertEquals(emptyList<String>(), app.cacheDir.walk().filter { it.isFile && "cdn" !in it.path }.map { it.name }.toList())
        assertTrue(manager.packs.value.isEmpty())
    }

    @Test
    fun failedFastDownloadKeepsItsButtonForAnotherTry() {
        zip("overpass/$tile.json" to ROAD_JSON.toByteArray())
        runBlocking { OfflinePackCdn.fetchManifest(force = true) }
        // The zip changes after the manifest was read, so the first try fails its sha256.
        zip("overpass/$tile.json" to "{\"elements\":[]}".toByteArray())
        val manager = OfflinePackManager(app)
        val screen = openOfflinePacks()
        val activity = screen.get()
        val fast = AppSettings.label("offline_fast_download")
        Screen.tap(activity, fast)
        // The ⚠️ line and the button must show together: a failure leaves the button in place.
        await("the failure under the button") { Screen.texts(activity).any { it.startsWith("⚠️") } && fast in Screen.texts(activity) }
        // The CDN's manifest now names the new zip.
        runBlocking { OfflinePackCdn.fetchManifest(force = true) }
        // The second tap comes after the manifest was reread, so the current zip matches and the
        // pack is recorded.
        Screen.tap(activity, fast)
        await("the pack") { "fr_idf" in manager.packs.value }
        screen.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun regionWhoseRoadTilesAllFailIsNotRecorded() {
        // Overpass is out of reach; the one map tile the CDN has comes through.
        OsmOverpassClient.url = "http://127.0.0.1:1/api/interpreter"
        // Map tiles are fetched from the same local server, out of its tiles folder.
        OfflinePackManager.tileUrl = "http://127.0.0.1:${cdn.port()}/tiles"
        // Off, so the download starts at once on Robolectric's mobile network.
        AppSettings.offlineDownloadWifiOnly = false
        File(folder, "tiles/12/2074/1409.png").apply { parentFile!!.mkdirs() }.writeBytes(Random(2).nextBytes(100))
        val manager = OfflinePackManager(app)
        // The region around the Paris point, whose files land under around_me.
        manager.start(OfflineRegionCatalog.aroundMe(48.8565, 2.3525, 1))
        // The pinned map tile shows the run got through the raster part; Idle marks its end.
        await("the end of the download") {
            manager.state.value == OfflinePackManager.DownloadState.Idle &&
                File(app.cacheDir, "osmdroid_tiles_pinned/around_me/Mapnik/12/2074/1409.png").isFile
        }
        // Every road tile failed, so the region is not listed, even though its one map tile was
        // kept.
        assertTrue(manager.packs.value.isEmpty())
    }

    @Test
    fun wifiOnlyWaitsOffWifiThenFetchesTheRegionTileByTile() {
        // The OSM XML file the local Overpass server answers from.
        val osm = File(app.cacheDir, "map.osm").apply { writeText(ROAD_OSM) }
        val overpass = OverpassStandIn(0, osm)
        try {
            OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
            OfflinePackManager.tileUrl = "http://127.0.0.1:${cdn.port()}/tiles"
            AppSettings.offlineDownloadWifiOnly = true
            val around = OfflineRegionCatalog.aroundMe(48.8565, 2.3525, 1)
            val manager = OfflinePackManager(app)
            manager.start(around)
            // Robolectric's phone is on mobile data.
            await("the Wi-Fi wait") { manager.state.value is OfflinePackManager.DownloadState.WaitingForWifi }
            // No tile was done before the wait, and no query was made, so nothing was fetched off
            // Wi-Fi.
            assertEquals(0, (manager.state.value as OfflinePackManager.DownloadState.WaitingForWifi).done)
            assertTrue(overpass.queries.isEmpty())

            // Making a connected Wi-Fi network the active one is what releases the wait.
            val cm = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true),
            )
            await("the pack") { "around_me" in manager.packs.value && manager.state.value == OfflinePackManager.DownloadState.Idle }
            // Six Overpass queries for the region's road tiles. The update below makes six more,
            // one per tile again.
            assertEquals(6, overpass.queries.size)
            // An update asks each tile again.
            manager.start(around)
            await("the update") { overpass.queries.size == 12 && manager.state.value == OfflinePackManager.DownloadState.Idle }
            // The pinned road file for the Paris tile, parsed back to check that it holds the
            // road.
            val pinned = File(app.cacheDir, "osm_pinned/around_me/$tile.json").readText()
            assertEquals("Rue de Rivoli", OsmTileCache.parse(tile, pinned, 0L).roads.single().name)
        } finally {
            overpass.stop()
        }
    }

    @Test
    fun updateShowsItsRoadsAndMapTilesAtOnce() {
        val osm = File(app.cacheDir, "map.osm").apply { writeText(ROAD_OSM) }
        var overpass = OverpassStandIn(0, osm)
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        OfflinePackManager.tileUrl = "http://127.0.0.1:${cdn.port()}/tiles"
        AppSettings.offlineDownloadWifiOnly = false
        // A one-byte map tile whose byte changes from 1 to 2 on update, so the tile store can show
        // which version it holds.
        val png = File(folder, "tiles/12/2074/1409.png").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) }
        val around = OfflineRegionCatalog.aroundMe(48.8565, 2.3525, 1)
        val manager = OfflinePackManager(app)
        manager.start(around)
        await("the pack") { "around_me" in manager.packs.value && manager.state.value == OfflinePackManager.DownloadState.Idle }
        val road = RoadContextProvider(app)
        runBlocking { road.onFix(48.8565, 2.3525) }
        // First pass: 30 km/h, from the way's maxspeed.
        assertEquals(30, road.context.value.speedLimitKmh)

        // The map changes: the road's limit and the map tile; the update brings both in.
        overpass.stop()
        // Only the maxspeed value changes, from 30 to 50. The server is then restarted on the
        // edited file and the client pointed at its new port.
        osm.writeText(ROAD_OSM.replace("v=\"30\"", "v=\"50\""))
        overpass = OverpassStandIn(0, osm)
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        png.writeBytes(byteArrayOf(2))
        manager.start(around)
        // The fresh server counts queries from zero, so 6 means the update asked each road tile
        // again.
        await("the update") { overpass.queries.size == 6 && manager.state.value == OfflinePackManager.DownloadState.Idle }
        overpass.stop()
        // No server is running now, so the 50 must come from the updated tile already stored.
        runBlocking { road.onFix(48.8565, 2.3525) }
        assertEquals(50, road.context.value.speedLimitKmh)
        // Reads the z12 Mapnik tile straight from osmdroid's SQL cache; its single byte must be
        // the new value, 2.
        val key = SqlTileWriter.getPrimaryKeyParameters(SqlTileWriter.getIndex(MapTileIndex.getTileIndex(12, 2074, 1409)), TileSourceFactory.MAPNIK)
        SqlTileWriter().getTileCursor(key, arrayOf("tile")).use { assertTrue(it.moveToFirst() && it.getBlob(0).single() == 2.toByte()) }
    }

    companion object {
        /**
         * One residential way, Rue de Rivoli with maxspeed 30, in Overpass JSON, used as the pack
         * zip's road tile.
         */
        private const val ROAD_JSON = "{\"elements\":[{\"type\":\"way\",\"id\":10,\"tags\":{\"highway\":\"residential\"," +
            "\"name\":\"Rue de Rivoli\",\"maxspeed\":\"30\"},\"geometry\":[{\"lat\":48.856,\"lon\":2.35},{\"lat\":48.857,\"lon\":2.355}]}]}"

        /**
         * The same way as OSM XML for the local Overpass server; the update test edits its v="30".
         */
        private const val ROAD_OSM = "<osm version=\"0.6\"><node id=\"1\" lat=\"48.856\" lon=\"2.35\"/>" +
            "<node id=\"2\" lat=\"48.857\" lon=\"2.355\"/><way id=\"10\"><nd ref=\"1\"/><nd ref=\"2\"/>" +
            "<tag k=\"highway\" v=\"residential\"/><tag k=\"name\" v=\"Rue de Rivoli\"/><tag k=\"maxspeed\" v=\"30\"/></way></osm>"
    }
}
