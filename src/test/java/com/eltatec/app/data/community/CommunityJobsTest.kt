/*
 * Runs the community features end to end against the real CommunityRepository and local servers:
 * sending and pulling reports, fuel and charging prices, votes on approaching reports, expiry,
 * opting out and map errors queued for OSM. setUp initialises Telemetry, enables community and
 * wipes the repository, so each test starts empty; tearDown turns community off again. The helpers
 * from ui.screens are called directly, in place of a tap on the screen.
 */
package com.eltatec.app.data.community

import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.osm.OsmOutboxDatabase
import com.eltatec.app.ui.screens.saveMapErrorReport
import com.eltatec.app.ui.screens.savePoiStateFromSheet
import com.eltatec.app.ui.screens.submitCommunityReport
import com.eltatec.app.ui.screens.voteApproachNo
import com.eltatec.app.ui.screens.voteApproachYes
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ChargingStationSource
import standin.CommunityServer
import standin.FuelPriceSource

@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest {

    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls CommunityRepository.get(ctx) again.
     */
    private val repo get() = CommunityRepository.get(ctx)
    /**
     * One timestamp per test instance, so creation and expiry times are all measured from the same
     * moment.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = runBlocking {
        Telemetry.init(ctx)
        AppSettings.communityEnabled = true
        repo.wipeAll()
    }

    @After
    fun tearDown() {
        AppSettings.communityEnabled = false
    }

    private fun dataFile(json: String) = File.createTempFile("standin", ".json").apply { writeText(json) }

    /**
     * A report as it arrives from another device: local id 0, one up vote, already marked
     * SYNC_DONE.
     */
    private fun othersReport(serverId: String, type: ReportType, lat: Double, lon: Double, expiresAt: Long) =
        CommunityReport(0L, serverId, type, lat, lon, now, expiresAt, "other-device", null, 1, 0, SYNC_DONE)

    @Test
    fun dashboardReportIsSentAndAnotherDevicesReportIsPulled() = runBlocking {
        // The server starts with one accident from another device that expires an hour after now.
        val server = CommunityServer(dataFile(
            """{"reports":[{"type":"accident","lat":48.8601,"lon":2.3401,"created_at":$now,
               "expires_at":${now + 3_600_000},"reporter_id":"other-device","up":1,"down":0}]}"""
        )).apply { start() }
        try {
            AppSettings.communityServerUrl = server.url
            // Submitting queues exactly one report for push before any sync runs.
            submitCommunityReport(ctx, CommunityCategoriesKt.categoryItemFor(ReportType.TRAFFIC_JAM), 48.86, 2.34)
            assertEquals(1, repo.pendingPushReports().size)

            // runOnceAround pushes the pending report and pulls those near the position, after
            // which nothing waits to be pushed.
            CommunitySync(repo).runOnceAround(48.86, 2.34)

            val sent = server.reports.last()
            assertEquals("traffic_jam", sent.getString("type"))
            assertEquals(Telemetry.deviceId(), sent.getString("reporter_id"))
            assertTrue(repo.pendingPushReports().isEmpty())
            // Its own report comes back with the pull and is not stored twice.
            val near = repo.reportsInBbox(48.85, 48.87, 2.33, 2.35)
            // sorted() orders by the enum's declaration order, so the expected list follows
            // ReportType's order; the device's own report comes back from the pull but appears
            // only once.
            assertEquals(listOf(ReportType.TRAFFIC_JAM, ReportType.ACCIDENT), near.map { it.type }.sorted())
            assertEquals("other-device", near.single { it.type == ReportType.ACCIDENT }.reporterId)
            // A box starting 0.14 degree further north holds neither report.
            assertTrue(repo.reportsInBbox(49.0, 49.1, 2.33, 2.35).isEmpty())
        } finally {
            server.close()
        }
    }

    @Test
    fun fuelPriceFromTheStationSheetIsStoredAndReadBack() = runBlocking {
        // The sheet's JSON becomes the state's stateJson; price and fuel kind read back unchanged,
        // and activePoisFlow holds the new state.
        savePoiStateFromSheet(ctx, PoiStateType.FUEL_PRICE, 48.86, 2.34, """{"fuel":"E10","price":1.859}""")

        val stored = repo.poisInBbox(48.85, 48.87, 2.33, 2.35, PoiStateType.FUEL_PRICE).single()
        assertEquals(1.859, JSONObject(stored.stateJson).getDouble("price"), 1e-9)
        assertEquals(FuelKind.E10, FuelKind.fromWireId(JSONObject(stored.stateJson).getString("fuel")))
        assertEquals(listOf(stored), repo.activePoisFlow.value)
        assertTrue(repo.poisInBbox(48.85, 48.87, 2.33, 2.35, PoiStateType.CHARGING_PRICE).isEmpty())
    }

    @Test
    fun voteOnAnApproachingReportIsRecordedOnce() = runBlocking {
        repo.applyPulledReports(listOf(othersReport("s1", ReportType.POTHOLE, 48.8600, 2.3400, now + 3_600_000)))
        val engine = CommunityProximityEngine(repo)
        engine.onFix(48.8590, 2.3400)
        // 0.001 degree of latitude south of the report is about 111 m.
        assertEquals(111, engine.pending.value!!.distanceM)
        // While the question is open, the next fix gives the report its distance from there.
        engine.onFix(48.8595, 2.3400)
        val approach = engine.pending.value!!
        assertEquals(ReportType.POTHOLE, approach.type)
        // From 48.8595 the gap is 0.0005 degree, about 55.6 m, reported as 56.
        assertEquals(56, approach.distanceM)

        // The yes vote raises up votes from 1 to 2; the no vote on the same report is not counted,
        // so one vote waits for push and down votes stay at 0.
        voteApproachYes(repo, approach)
        voteApproachNo(repo, approach)

        assertEquals(1, repo.pendingPushVotes().size)
        val report = repo.findReport(approach.reportLocalId)!!
        assertEquals(2, report.upVotes)
        assertEquals(0, report.downVotes)
        // The same report is not asked about again.
        engine.dismiss()
        // After dismiss, a fix at the same spot raises no question, since this report was already
        // asked about.
        engine.onFix(48.8595, 2.3400)
        assertNull(engine.pending.value)
    }

    @Test
    fun downVoteShortensAReportsLife() = runBlocking {
        repo.applyPulledReports(listOf(othersReport("s2", ReportType.ROADWORKS, 48.86, 2.34, now + 86_400_000)))
        val id = repo.reportsInBbox(48.85, 48.87, 2.33, 2.35).single().localId
        // A single down vote brings expiry from a day away to at most five minutes from now.
        repo.voteOnReport(id, false)
        val report = repo.findReport(id)!!
        assertEquals(1, report.downVotes)
        assertTrue(report.expiresAt <= System.currentTimeMillis() + 5 * 60_000L)
    }

    @Test
    fun expiredReportIsPurged() = runBlocking {
        repo.applyPulledReports(listOf(
            othersReport("old", ReportType.FOG, 48.86, 2.34, now - 1_000),
            othersReport("live", ReportType.ICE_RISK, 48.86, 2.34, now + 3_600_000),
        ))
        // The first purge removes only the already expired fog report; the second finds nothing
        // left to remove.
        assertEquals(1, repo.purgeExpired())
        assertEquals(0, repo.purgeExpired())
        assertEquals(listOf(ReportType.ICE_RISK), repo.reportsInBbox(48.85, 48.87, 2.33, 2.35).map { it.type })
    }

    @Test
    fun optedOutContributesNothingAndShowsNothing() = runBlocking {
        repo.applyPulledReports(listOf(othersReport("s3", ReportType.FOG, 48.86, 2.34, now + 3_600_000)))
        // Turned off after the pull: creating a report gives null, stored reports are hidden from
        // box queries and nothing waits to be pushed.
        AppSettings.communityEnabled = false
        assertNull(repo.createReport(ReportType.ACCIDENT, 48.86, 2.34))
        assertTrue(repo.reportsInBbox(48.85, 48.87, 2.33, 2.35).isEmpty())
        assertTrue(repo.pendingPushReports().isEmpty())
    }

    @Test
    fun mapErrorGoesToTheOsmOutboxWhenContributing() = runBlocking {
        AppSettings.setOsmContributionEnabled(true)
        try {
            // A wrong speed limit is saved both as a community report and as an OSM outbox entry
            // in category "maxspeed", linked by the report's local id.
            saveMapErrorReport(ctx, ReportType.WRONG_SPEED_LIMIT, 48.86, 2.34, """{"maxspeed":50}""")
            val local = repo.pendingPushReports().single()
            val entry = OsmOutboxDatabase.get(ctx).all().first()
            assertEquals("maxspeed", entry.category)
            assertEquals(local.localId, entry.communityReportLocalId)
        } finally {
            AppSettings.setOsmContributionEnabled(false)
        }
    }

    @Test
    fun fuelPricesAndChargingStationsAreRefreshedFromTheirSources() = runBlocking {
        // The fuel source holds a French station with an unknown fuel key XYZ and a Belgian one;
        // the charging source holds one station inside the box and one far away.
        val fuel = FuelPriceSource(dataFile(
            """{"stations":[{"id":"75001","country":"FR","lat":48.86,"lon":2.34,"name":"Relais",
               "prices":{"E10":1.799,"DIESEL_B7":1.689,"XYZ":9}},
              {"id":"B1","country":"BE","lat":50.85,"lon":4.35,"prices":{"E10":1.7}}]}"""
        )).apply { start() }
        val charging = ChargingStationSource(dataFile(
            """{"stations":[{"id":"c1","lat":48.861,"lon":2.341,"network":"Ionity","kw":350,"free":2,"total":4,
               "price_kwh":0.39,"tariff":"PAYG"},{"id":"far","lat":45.0,"lon":5.0,"free":1,"total":1}]}"""
        )).apply { start() }
        try {
            AppSettings.fuelPriceSourceUrl = fuel.url
            AppSettings.chargingStationSourceUrl = charging.url
            Telemetry.setCountryIso("fr")

            // Each refresh is expected to return 2.
            assertEquals(2, FuelPriceRefresher.get(ctx).refreshNow())
            assertEquals(2, ChargingStationRefresher.get(ctx).refreshAround(48.86, 2.34))

            val states = repo.poisInBbox(48.85, 48.87, 2.33, 2.35)
            val prices = states.filter { it.type == PoiStateType.FUEL_PRICE }.map { JSONObject(it.stateJson) }
            // Only E10 and DIESEL_B7 are stored for the box; the XYZ price is not.
            assertEquals(setOf("E10" to 1.799, "DIESEL_B7" to 1.689), prices.map { it.getString("fuel") to it.getDouble("price") }.toSet())
            // The nearby charging station yields two states, one for availability and one for
            // price.
            val availability = JSONObject(states.single { it.type == PoiStateType.CHARGING_AVAILABILITY }.stateJson)
            assertEquals(2, availability.getInt("free"))
            assertEquals(0.39, JSONObject(states.single { it.type == PoiStateType.CHARGING_PRICE }.stateJson).getDouble("price_kwh"), 1e-9)
            // A second refresh replaces the prices rather than adding to them.
            FuelPriceRefresher.get(ctx).refreshNow()
            assertEquals(2, repo.poisInBbox(48.85, 48.87, 2.33, 2.35, PoiStateType.FUEL_PRICE).size)
        } finally {
            fuel.close()
            charging.close()
        }
    }
}
