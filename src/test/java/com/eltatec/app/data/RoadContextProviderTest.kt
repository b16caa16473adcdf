/*
 * Feeds GPS fixes to RoadContextProvider over a small OSM map served by a local Overpass server.
 * It checks what the provider derives: road name, speed limit and toll from the way under the fix,
 * hazards ahead on the road driven, the toll booth ahead, and the sharing of cached tiles. Hazard
 * tests send fixes in pairs along a road before asserting. Several tests hand the context to
 * EltaTecManager or TollDetector, as the app's setupDriverAid does. Global AppSettings switches
 * flipped here are set back afterwards.
 */
package com.eltatec.app.data

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.RoadAlertState
import com.eltatec.app.service.EltaTecForegroundService
import com.eltatec.app.ui.screens.runShareCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.OverpassStandIn
import standin.RadarFeedStandIn

@RunWith(RobolectricTestRunner::class)
class RoadContextProviderTest {

    private lateinit var overpass: OverpassStandIn
    private lateinit var road: RoadContextProvider

    @Before
    fun setUp() {
        // A new temp file holding MAP for each test. The server answers queries from it and
        // records every query and upload.
        val osm = File.createTempFile("map", ".osm").apply { writeText(MAP) }
        overpass = OverpassStandIn(0, osm)
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        // Uploads go to the same server under /upload, where the share test reads them back from
        // its uploads map.
        OsmOverpassClient.shareUrl = "http://127.0.0.1:${overpass.port()}/upload"
        // A new provider per test; its first fix triggers the tile queries.
        road = RoadContextProvider(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = overpass.stop()

    /**
     * onFix suspends, and runBlocking waits for it, so each fix is fully handled before the next
     * line.
     */
    private fun fix(lat: Double, lon: Double) = runBlocking { road.onFix(lat, lon) }

    @Test
    fun fixInsideServedTileGivesTheRoadsLimitNameAndToll() {
        fix(45.010, 4.8051)
        val box = OsmTileCache.bboxOf(OsmTileCache.tileIdFor(45.010, 4.8051))
        // The fix's tile first, then the eight around it.
        assertTrue(overpass.queries.first().contains(String.format(java.util.Locale.US, "(%.5f,%.5f,", box.minLat, box.minLon)))
        road.context.value.let {
            assertEquals(130, it.speedLimitKmh)
            assertEquals("Autoroute du Soleil", it.roadName)
            assertTrue(it.isTollRoad)
            assertEquals("ASF", it.tollOperator)
        }
        // setupDriverAid hands each context to the engine.
        val engine = EltaTecManager().apply { onRoadContext(road.context.value, road.signHazard.value) }
        // The engine takes the limit and toll flag straight from the context it was given.
        assertEquals(130, engine.renderState.value.speedLimitKmh)
        assertTrue(engine.renderState.value.isTollRoad)
        // Same latitude, now on the Rue des Écoles way between lon 4.812 and 4.818.
        fix(45.0101, 4.815)
        road.context.value.let {
            assertEquals(30, it.speedLimitKmh)
            assertEquals("Rue des Écoles", it.roadName)
            assertFalse(it.isTollRoad)
            assertNull(it.tollOperator)
        }
        // No maxspeed tag: the French default of a primary road; the name falls back to the ref.
        fix(45.0151, 4.815)
        assertEquals(80, road.context.value.speedLimitKmh)
        assertEquals("D 7", road.context.value.roadName)
        // The tiles came from the cache, the fuel station is in the nearby list.
        assertEquals(9, overpass.queries.size)
        // Node 8 carries amenity=fuel and that name.
        assertEquals("Total Access", road.nearby.value.fuel.single().name)
    }

    @Test
    fun hazardsAheadSchoolThenOfficialCamera() {
        fix(45.0101, 4.8125)
        // A second fix east of the first gives the direction toward the school node at lon 4.8140.
        fix(45.0101, 4.8135)
        assertEquals(RoadAlertState.Kind.SCHOOL, road.signHazard.value?.kind)
        val since = road.signHazard.value!!.triggeredAtMs
        fix(45.0101, 4.8138)
        // A further fix keeps the same triggeredAtMs: the alert is not restarted while the school
        // stays ahead.
        assertEquals(since, road.signHazard.value!!.triggeredAtMs)

        val feeds = File(RuntimeEnvironment.getApplication().cacheDir, "feeds").apply { mkdirs() }
        // The A7's section has its point in a nested location, as DATEX II publishes it.
        File(feeds, "es.xml").writeText(
            "<d2:payload xmlns:d2=\"x\"><d2:predefinedLocation id=\"CVM_A7_1\"><d2:predefinedLocation type=\"Point\">" +
                "<d2:latitude>45.0148</d2:latitude><d2:longitude>4.8051</d2:longitude></d2:predefinedLocation></d2:predefinedLocation>" +
                "<d2:predefinedLocation id=\"CABINA_2\"><d2:latitude>40.4</d2:latitude><d2:longitude>-3.7</d2:longitude>" +
                "</d2:predefinedLocation></d2:payload>",
        )
        val radars = RadarFeedStandIn(0, feeds)
        try {
            OfficialRadarFetcherES.url = "http://127.0.0.1:${radars.port()}/es.xml"
            OfficialRadarFetcherES.refreshIfStale(RuntimeEnvironment.getApplication())
        } finally {
            radars.stop()
        }
        // The first feed entry reads as average speed and the second not, in feed order.
        assertEquals(listOf(true, false), OfficialRadarFetcherES.radars.map { it.averageSpeed })
        // Driving north on the A7: the camera 300 m ahead is announced, once behind it is not.
        fix(45.010, 4.8051)
        // Heading north at lon 4.8051, the camera at 45.0148 is 0.0028° of latitude ahead, about
        // 300 m.
        fix(45.012, 4.8051)
        assertEquals(RoadAlertState.Kind.SPEED_CAMERA, road.signHazard.value?.kind)
        // The limit reported is the motorway's 130.
        assertEquals(130, road.signHazard.value?.limitKmh)
        fix(45.016, 4.8051)
        // At 45.016 the camera is behind, so no hazard is raised.
        assertNull(road.signHazard.value)
    }

    @Test
    fun crossingTollSectionIsCountedAndPriced() {
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        // Car class with no custom toll class, so the car rate applies.
        AppSettings.customVehicleTollClass = null
        val toll = TollDetector()
        // The service's engine, which setupDriverAid gives the detector and hands each road context.
        val service = Robolectric.buildService(EltaTecForegroundService::class.java).create().startCommand(0, 1)
        // Starting the service is what fills CarRegistry.manager; the toll detector is attached to
        // that engine.
        val engine = CarRegistry.manager!!.apply { tollDetector = toll }
        // Each fix follows the app's order: the provider first, then the detector with the
        // provider's current road, then the engine.
        fun drive(vararg fixes: Pair<Double, Double>) = fixes.forEach { (lat, lon) ->
            fix(lat, lon)
            toll.onFix(lat, lon, road.currentRoad.value)
            engine.onRoadContext(road.context.value, road.signHazard.value)
        }
        // Three fixes on the toll way spanning 0.012° of latitude, about 1.3 km.
        drive(45.004 to 4.8051, 45.010 to 4.8051, 45.016 to 4.8051)
        // Idling the main looper lets the toll notification appear.
        shadowOf(Looper.getMainLooper()).idle()
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertEquals("ASF: 0.14 € — 1.3 km", shadowOf(nm).allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
        // The service goes away before the next drive; the detector keeps its counts without it.
        service.destroy()
        // These fixes are on the toll-free D 7 and Rue des Écoles, so the matched segment count
        // stays at 1.
        drive(45.0151 to 4.815, 45.0101 to 4.815)
        assertEquals(1, toll.matchedSegmentCount.value)
        // 0.012° of latitude (1.33 km) at the car's rate.
        assertEquals(1.334 * TollDetector.EUR_PER_KM, toll.preciseTotalEur.value, 0.005)
        // reset brings the running total back to zero.
        toll.reset()
        assertEquals(0.0, toll.preciseTotalEur.value, 0.0)
    }

    @Test
    fun tollAheadIsTheBoothOnTheRoadDriven() {
        // South on the A7 in the tile north of its booth's, the booth is 2.34 km ahead.
        fix(45.026, 4.8051)
        // Heading south at 45.024, the booth node at 45.003 is 0.021° of latitude down the A7,
        // about 2335 m.
        fix(45.024, 4.8051)
        // Checked within 5 m of 2335 m.
        assertEquals(2335f, road.context.value.tollAheadDistanceM!!.toFloat(), 5f)
        // South on the D 907 beside it, the motorway's booth is not on the road driven.
        fix(45.016, 4.8091)
        // The D 907 runs parallel at lon 4.809, so heading south on it passes the booth's latitude
        // without the booth being on its way.
        fix(45.014, 4.8091)
        assertEquals("D 907", road.context.value.roadName)
        assertNull(road.context.value.tollAheadDistanceM)
    }

    @Test
    fun curveHazardAndCurveSignAheadRaiseTheCurveAlert() {
        fun engineAlert() = EltaTecManager().apply { onRoadContext(road.context.value, road.signHazard.value) }.renderState.value.roadAlert
        // North on the D 907, its hazard=curve node 110 m ahead.
        fix(45.0040, 4.8091)
        // Heading north from 45.005, node 15 (hazard=curve) at 45.006 on the D 907 is about 110 m
        // ahead.
        fix(45.0050, 4.8091)
        assertEquals(RoadAlertState.Kind.DANGEROUS_CURVE, road.signHazard.value?.kind)
        assertEquals(AppSettings.label("alert_dangerous_curve"), engineAlert()?.label)
        // With curve alerts off, the engine shows nothing, though the provider still reports the
        // curve.
        AppSettings.curveAlertsEnabled = false
        assertNull(engineAlert())
        AppSettings.curveAlertsEnabled = true
        // East on the D 7, the curve warning sign ahead.
        fix(45.0151, 4.8140)
        // Heading east on the D 7 toward node 17, the FR:A1b sign at lon 4.8160.
        fix(45.0151, 4.8150)
        assertEquals(RoadAlertState.Kind.DANGEROUS_CURVE, road.signHazard.value?.kind)
    }

    @Test
    fun theHazardAheadIsTheNearestOfTheKindsSwitchedOn() {
        fun engineAlert() = EltaTecManager().apply { onRoadContext(road.context.value, road.signHazard.value) }.renderState.value.roadAlert
        // East on the Rue des Écoles: the school, then the camera 240 m ahead.
        fix(45.0101, 4.8125)
        fix(45.0101, 4.8135)
        assertEquals(RoadAlertState.Kind.SCHOOL, engineAlert()?.kind)
        // With school alerts off, the nearest kind still switched on is the camera, node 18 at lon
        // 4.8165.
        AppSettings.setSchoolAlertsEnabled(false)
        try {
            fix(45.0101, 4.8136)
            assertEquals(RoadAlertState.Kind.SPEED_CAMERA, engineAlert()?.kind)
        } finally {
            // Restored in finally, because the setting is global and would reach later tests.
            AppSettings.setSchoolAlertsEnabled(true)
        }
    }

    @Test
    fun aHazardNodeOnASideRoadIsNotRaised() {
        // North on the D 907: the curve of the lane beside it, 130 m ahead, is not on the road driven.
        fix(45.0100, 4.8091)
        // Node 21 (hazard=curve) is on Chemin du Moulin. The D 907's own curve node, at 45.006, is
        // already behind.
        fix(45.0110, 4.8091)
        assertEquals("D 907", road.context.value.roadName)
        assertNull(road.signHazard.value)
    }

    @Test
    fun shareActionUploadsCachedTilesAndReportsCounts() {
        fix(45.010, 4.8051)
        // Two fixes far apart load two groups of tiles; the stats below count 12 cached tiles in
        // all.
        fix(45.030, 4.8051)
        // The upload callback returns true for this tile only, so it alone counts as uploaded and
        // the other 11 make up the second count.
        val kept = OsmTileCache.tileIdFor(45.010, 4.8051)
        val progress = mutableStateOf<Pair<Int, Int>?>(null)
        val state = mutableStateOf<OsmOverpassClient.BulkUploadStats?>(null)
        fun share() {
            // Runs on IO while the test thread idles the main looper, so work that runShareCache
            // posts to the main thread can go ahead.
            val run = CoroutineScope(Dispatchers.IO).async {
                runShareCache({ onProgress ->
                    var done = 0
                    // The progress total is fixed at 2 here; the counter rises with each tile the
                    // callback sees.
                    road.overpass.bulkUploadAllTiles(road.cache) { id, _ -> onProgress(++done, 2); id == kept }
                }, progress, state)
            }
            while (!run.isCompleted) shadowOf(Looper.getMainLooper()).idle()
            runBlocking { run.await() }
        }
        share()
        assertEquals(OsmOverpassClient.BulkUploadStats(1, 11, 0, 12), state.value)
        // Progress is cleared to null once sharing ends.
        assertNull(progress.value)
        // The body uploaded is the tile's raw cached JSON, unchanged.
        assertEquals(road.cache.rawJson(kept), overpass.uploads[kept])
        assertEquals(setOf(kept), overpass.uploads.keys)

        // After the upload moves to /nowhere, the first and third counts swap: the one upload now
        // fails.
        OsmOverpassClient.shareUrl = "http://127.0.0.1:${overpass.port()}/nowhere"
        share()
        assertEquals(OsmOverpassClient.BulkUploadStats(0, 11, 1, 12), state.value)
    }

    companion object {
        /**
         * Builds an OSM node. Each tag is "k=v" split at '=', so a value holding '=' would be cut
         * at it.
         */
        private fun node(id: Int, lat: Double, lon: Double, vararg tags: String) =
            "<node id=\"$id\" lat=\"$lat\" lon=\"$lon\">" + tags.joinToString("") { t ->
                t.split('=').let { "<tag k=\"${it[0]}\" v=\"${it[1]}\"/>" }
            } + "</node>"

        /**
         * Builds a way the same way, with its nodes listed in order as nd refs.
         */
        private fun way(id: Int, nodes: List<Int>, vararg tags: String) =
            "<way id=\"$id\">" + nodes.joinToString("") { "<nd ref=\"$it\"/>" } + tags.joinToString("") { t ->
                t.split('=').let { "<tag k=\"${it[0]}\" v=\"${it[1]}\"/>" }
            } + "</way>"

        /**
         * The A7 (way 10) runs north–south at lon 4.805, with its booth at 45.003; the D 907 runs
         * parallel at 4.809 with a curve node at 45.006. The Rue des Écoles and the D 7 run
         * east–west at 45.010 and 45.015, with the school, fuel station, curve sign and camera
         * beside them. Chemin du Moulin is the side lane holding a second curve.
         */
        private val MAP = "<osm version=\"0.6\">" +
            node(1, 45.002, 4.805) + node(2, 45.018, 4.805) +
            node(3, 45.010, 4.812) + node(4, 45.010, 4.818) +
            node(5, 45.015, 4.812) + node(6, 45.015, 4.818) +
            node(7, 45.0104, 4.8140, "amenity=school", "name=École Jules Ferry") +
            node(8, 45.0152, 4.8160, "amenity=fuel", "name=Total Access", "brand=TotalEnergies") +
            node(13, 45.003, 4.805, "barrier=toll_booth") +
            node(14, 45.002, 4.809) + node(15, 45.006, 4.809, "hazard=curve") + node(16, 45.018, 4.809) +
            node(17, 45.0152, 4.8160, "traffic_sign=FR:A1b") + node(22, 45.030, 4.805) +
            node(18, 45.010, 4.8165, "highway=speed_camera") +
            node(19, 45.0115, 4.8095) + node(20, 45.0130, 4.8110) + node(21, 45.0120, 4.8100, "hazard=curve") +
            way(15, listOf(19, 21, 20), "highway=residential", "name=Chemin du Moulin") +
            way(13, listOf(14, 15, 16), "highway=primary", "ref=D 907") +
            way(10, listOf(1, 13, 2, 22), "highway=motorway", "ref=A 7", "name=Autoroute du Soleil", "maxspeed=130", "toll=yes", "operator=ASF") +
            way(11, listOf(3, 4), "highway=residential", "name=Rue des Écoles", "maxspeed=30") +
            way(12, listOf(5, 6), "highway=primary", "ref=D 7") +
            "</osm>"
    }
}
