/*
 * Drives MainActivity under Robolectric through dashboard scenarios and checks each one by polling
 * the screen's texts or pixels with Screen.settle. The scenarios are fed through GPS fixes on the
 * shadow LocationManager, intents, taps on labelled texts, light-sensor events and the data
 * holders. Each test starts its own activity through start, which first ends the previous one with
 * close. tearDown closes whatever is left, so no activity outlives its test. AppSettings, the trip
 * database, the holders and the community repository live for the whole run, so setUp resets the
 * settings the dashboard reads. Several tests also restore what they change in finally, or delete
 * what they created. Map, weather and community features are pointed at local servers on a free
 * port through the clients' url fields.
 */
package com.eltatec.app

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.FuelDealHolder
import com.eltatec.app.data.GaugeDisplayMode
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.data.ParkingAdvisorHolder
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripPoint
import com.eltatec.app.data.TripRecorderHolder
import com.eltatec.app.data.WeatherProvider
import com.eltatec.app.data.ai.FuelDealAdvisor
import com.eltatec.app.data.ai.ParkingAdvisor
import com.eltatec.app.data.community.CommunityReport
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.CommunitySync
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.data.community.SYNC_DONE
import com.eltatec.app.launcher.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import standin.CommunityServer
import standin.OverpassStandIn
import standin.WeatherStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** Native graphics also gives these tests a Robolectric sandbox of their own (see [close]). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null while no activity is up; start sets it and close clears it, so a second close does
     * nothing.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** AppSettings is one object for the run: the activity's init reads this app's preferences, set here. */
    @Before
    fun setUp() {
        // Location is granted up front so the dashboard starts without the location question; the
        // permission test denies it again for itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        // Metric units make a 15 m/s fix read as 54 (15 × 3.6 km/h), the number the speed tests
        // look for.
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.gaugeDisplayMode = GaugeDisplayMode.NUMERIC
        AppSettings.setGaugeTheme("classic")
        AppSettings.setRecordTrips(true)
        AppSettings.betaInvitationShown = true
    }

    /**
     * Ends whatever activity the test left up, so each test begins with none alive.
     */
    @After
    fun tearDown() = close()

    /**
     * Builds the activity through the full create, start and resume sequence after ending any
     * previous one; tests that call it twice, such as the trip answers, get a fresh activity each
     * time.
     */
    private fun start(): MainActivity {
        close()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * Ends the activity and runs what its end queued on the main looper: Compose's main dispatcher posts a dispatch
     * once and waits for it, so one left in the looper that Robolectric clears after a test stalls every later one.
     */
    private fun close() {
        // The elvis return skips the looper draining when no activity is up, as when tearDown
        // follows a test that already closed.
        controller?.pause()?.stop()?.destroy() ?: return
        controller = null
        // Each round sleeps between idles so that work posted from other threads after one idle
        // can run in the next.
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /** A trip left open [ageMs] ago with two points 1.11 km apart; earlier tests' open trips are deleted first. */
    private fun unfinishedTrip(ageMs: Long): Long {
        val db = TripDatabase.get(app)
        // Deletes open trips one at a time until findUnfinishedTrip returns null, so the trip
        // created below is the only unfinished one the activity can find.
        while (true) db.deleteTrips(listOf((db.findUnfinishedTrip() ?: break).id))
        // Backdating the start lets the tests choose between an age that is offered back (one
        // hour) and one that is finalized silently (two days).
        val startMs = System.currentTimeMillis() - ageMs
        // The first point is at 49.0, 4.0 and the second, a minute later, at 49.01, 4.0; 0.01° of
        // latitude is about 1.11 km, the distance expected once the trip is finalized.
        return db.startTripWithFirstPoint(startMs, 49.0, 4.0, null, 49.0, 4.0, 50f)
            .also { db.addPoint(it, TripPoint(49.01, 4.0, 70f, startMs + 60_000L)) }
    }

    @Test
    fun fedFixShowsTheSpeedAndTheRoadsLimit() {
        // Port 0 lets the OverpassStandIn take a free port, read back through port(); it serves
        // the reims.osm map.
        val overpass = OverpassStandIn(0, File(javaClass.getResource("/phone/reims.osm")!!.toURI()))
        // OsmOverpassClient.url is process-wide, so it is set before the activity starts and looks
        // up roads.
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        try {
            val activity = start()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                // 15 m/s shows as 54 km/h; the fix lies on Avenue de Laon, whose limit of 50 is
                // shown beside it.
                latitude = 49.2580; longitude = 4.0320; speed = 15f; time = System.currentTimeMillis()
            })
            Screen.settle { Screen.texts(activity).containsAll(listOf("54", "50", "Avenue de Laon")) }
        } finally {
            // Stopped in finally so a failed check does not leave the port bound for later tests.
            overpass.stop()
        }
    }

    /**
     * The curve ahead raises its alert and shows in the forecast bar while the bar's switch and the curve's filter (set in
     * the settings) are on; the alert stands either way, until its own switch is turned off.
     */
    @Test
    fun forecastBarShowsTheHazardAheadWhileItsSwitchAndFilterAreOn() {
        // The curve node is spliced in by replacing the map's closing tag with the node followed
        // by that tag.
        val curve = "<node id=\"3\" lat=\"49.2590\" lon=\"4.0330\"><tag k=\"hazard\" v=\"curve\"/></node></osm>"
        val map = File(javaClass.getResource("/phone/reims.osm")!!.toURI()).readText().replace("</osm>", curve)
        val osm = File.createTempFile("map", ".osm").apply { writeText(map) }
        val overpass = OverpassStandIn(0, osm)
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        AppSettings.setPredictionBarEnabled(true)
        try {
            val activity = start()
            // The same label is checked in two forms: with a "⚠ " prefix for the alert, and
            // followed by a distance for the bar's slot.
            val label = AppSettings.label("alert_dangerous_curve")
            // Out of the curve's range first: the next fix, on the same road (the same road context), raises it.
            Screen.fix(activity, 49.2565, 4.0305, 30.0)
            Screen.settle { "Avenue de Laon" in Screen.texts(activity) }
            Screen.fix(activity, 49.2580, 4.0320, 30.0)
            // From 49.2580, 4.0320 to the curve at 49.2590, 4.0330, 0.001° of latitude is about
            // 111 m and 0.001° of longitude about 73 m here, so √(111² + 73²) ≈ 133 m.
            Screen.settle { "$label 133 m" in Screen.texts(activity) && Screen.texts(activity).any { it.startsWith("⚠ $label") } }
            // Taps settings, then the category, then the switch by their labels, and presses back
            // twice, settling after each, to return to the dashboard.
            fun switchOff(category: String, key: String) {
                listOf("settings", category, key).forEach { Screen.tap(activity, AppSettings.label(it)) }
                repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); Screen.settle(activity) }
            }
            // The curve's filter off: the next fix leaves it out of the bar, the alert stands.
            val slot = { Screen.texts(activity).any { it.startsWith("$label ") } }
            switchOff("settings_cat_display", "settings_bar_dangerous_curve")
            Screen.fix(activity, 49.2583, 4.0323, 30.0)
            Screen.settle { !slot() }
            // Checked once the bar's slot is gone: the alert raised by an earlier fix still
            // stands.
            assertTrue(Screen.texts(activity).any { it.startsWith("⚠ $label") })
            // The filter is turned back on through AppSettings directly; the next fix, a few
            // metres on, brings the curve back to the bar.
            AppSettings.barShowDangerousCurve = true
            Screen.fix(activity, 49.2584, 4.0324, 30.0)
            Screen.settle(slot)
            // The switch off hides the bar at once.
            AppSettings.setPredictionBarEnabled(false)
            // No fix is fed here: the bar goes on the setting alone.
            Screen.settle { !slot() }
            // The curve's alert off: the next fix raises none.
            switchOff("settings_cat_alerts", "settings_curve_alerts")
            Screen.fix(activity, 49.2585, 4.0325, 30.0)
            Screen.settle { Screen.texts(activity).none { it.startsWith("⚠ $label") } }
        } finally {
            // AppSettings outlives the test, so the switches turned off above are set back even
            // when a check fails.
            AppSettings.curveAlertsEnabled = true
            AppSettings.barShowDangerousCurve = true
            AppSettings.setPredictionBarEnabled(false)
            overpass.stop()
        }
    }

    @Test
    fun nearbyIntentOpensTheNearbyViewAndBackLeavesIt() {
        val activity = start()
        assertFalse(activity.showNearby.value)
        // newIntent delivers the extra to the running activity rather than to a new one.
        controller!!.newIntent(Intent(app, MainActivity::class.java).putExtra("com.eltatec.app.EXTRA_OPEN_NEARBY", true))
        Screen.settle { activity.showNearby.value && AppSettings.label("nearby_pois") in Screen.texts(activity) }
        assertFalse(activity.showHistory.value)
        Screen.settle(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        // Checked right after the back press without settling, so the back handler clears the flag
        // at once.
        assertFalse(activity.showNearby.value)
        // The intent that starts the activity opens it too.
        close()
        val nearby = Intent(app, MainActivity::class.java).putExtra("com.eltatec.app.EXTRA_OPEN_NEARBY", true)
        // Kept in controller so tearDown ends this activity too.
        controller = Robolectric.buildActivity(MainActivity::class.java, nearby).setup()
        Screen.settle { controller!!.get().showNearby.value }
    }

    @Test
    fun unfinishedTripIsOfferedBackAndEachAnswerDoesItsPart() {
        val db = TripDatabase.get(app)
        fun unfinished() = unfinishedTrip(3_600_000L)
        // Starts a fresh activity and waits for the resume question. It feeds a fix at 49.2580,
        // 4.0320 and only then taps the answer, so the answer has a position to start from.
        fun answer(key: String) {
            val activity = start()
            Screen.settle { AppSettings.label("resume_trip_title") in Screen.texts(activity) }
            // A fix while the question is open: a new trip starts there.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 49.2580; longitude = 4.0320; speed = 0f; time = System.currentTimeMillis()
            })
            // Waits until the engine's render state holds the fix, so the tap does not race it.
            Screen.settle { activity.engine.renderState.value.latitude == 49.2580 }
            Screen.tap(activity, AppSettings.label(key))
        }
        fun trip(id: Long) = db.allTrips().firstOrNull { it.id == id }

        val a = unfinished()
        answer("resume_trip_resume")
        // Resume makes trip a the recorder's current trip.
        Screen.settle { TripRecorderHolder.get()?.currentTripIdSnapshot() == a }
        // Still open: offered again, and "none" deletes it.
        answer("resume_trip_none")
        Screen.settle { trip(a) == null }

        val b = unfinished()
        // The new answer finalizes b and starts another trip at the fix.
        answer("resume_trip_new")
        Screen.settle { trip(b)?.endTime != null }
        Screen.settle { TripRecorderHolder.get()?.currentTripIdSnapshot() != null }
        val started = trip(TripRecorderHolder.get()!!.currentTripIdSnapshot()!!)!!
        assertNotEquals(b, started.id)
        // The new trip starts at the fix fed while the question was open, not at b's first point.
        assertEquals(49.2580, started.startLat!!, 1e-6)
        // b's two points are 0.01° of latitude apart, about 1.11 km.
        assertEquals(1.11f, trip(b)!!.distanceKm, 0.01f)
        // The trip started by the new answer is still open; it is deleted after closing so the
        // next start is not asked about it.
        close()
        db.findUnfinishedTrip()?.let { db.deleteTrips(listOf(it.id)) }
    }

    @Test
    fun twoHoursOfDrivingOpenTheRestDialogUntilOk() {
        val activity = start()
        // The clock jumps two hours between the two speed readings of 90, so the second reading
        // comes two hours after the first.
        activity.engine.updateGpsSpeed(90f)
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        activity.engine.updateGpsSpeed(90f)
        Screen.settle { AppSettings.label("rest_alert_modal_message") in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("rest_alert_ok"))
        Screen.settle { AppSettings.label("rest_alert_modal_message") !in Screen.texts(activity) }
    }

    @Test
    fun fuelDealProposalIsShownAndNavigatesToTheStation() {
        val activity = start()
        // The card's line is the station name and fuel type joined by a middle dot.
        FuelDealHolder.publish(FuelDealAdvisor.FuelDealSuggestion("Total Reims", "SP95", 1.859, 3.5, 4, 2.0, 49.25, 4.03, "Moins cher"))
        Screen.settle { "Total Reims · SP95" in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("ai_fuel_deal_navigate"))
        // Navigating clears the proposal and makes the station the active destination.
        Screen.settle { FuelDealHolder.getCurrent().value == null }
        assertEquals("Total Reims", AppSettings.destinationLabel)
        // The active destination is a shared setting, cleared so later tests start without one.
        AppSettings.clearActiveDestination()
    }

    @Test
    fun parkingAdviceIsShownAndCloseSnoozesIt() {
        val activity = start()
        val spot = ParkingAdvisor.ParkingSpot("Parking Erlon", 49.25, 4.03, 250, "€€", true)
        ParkingAdvisorHolder.publish(ParkingAdvisor.Advice("Parking Erlon, 250 m", listOf(spot)), 1L)
        // The line is built from the spot's distance, price and its true flag, which shows as PMR.
        Screen.settle { "250 m · €€ · PMR" in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("close"))
        Screen.settle { ParkingAdvisorHolder.current.value == null }
        assertTrue(ParkingAdvisorHolder.isSnoozed())
    }

    @Test
    fun aTripOverADayOldIsFinalizedAtStartWithoutAsking() {
        // Two days old, past the one-day limit, so no question is asked.
        val id = unfinishedTrip(2 * 86_400_000L)
        val activity = start()
        Screen.settle { TripDatabase.get(app).allTrips().first { it.id == id }.endTime != null }
        // Checked after the trip has its end time, by which point the question would already have
        // been shown.
        assertFalse(AppSettings.label("resume_trip_title") in Screen.texts(activity))
    }

    /** The theme tokens follow AppSettings.themeMode at once: the dashboard's background turns light, then dark again. */
    @Test
    fun themeModeRecoloursTheDashboard() {
        AppSettings.setThemeMode(AppSettings.ThemeMode.LIGHT)
        try {
            val activity = start()
            val v = activity.window.decorView
            // Samples a pixel two in from the right edge at mid-height, where the dashboard's
            // background shows.
            fun edge() = Screen.capture(activity).getPixel(v.width - 2, v.height / 2)
            Screen.settle { edge() == 0xFFF2F4F7.toInt() }
            AppSettings.setThemeMode(AppSettings.ThemeMode.DARK)
            Screen.settle { edge() == 0xFF0E1216.toInt() }
        } finally {
            // Set back to AUTO even on failure, since the setting outlives the test.
            AppSettings.setThemeMode(AppSettings.ThemeMode.AUTO)
        }
    }

    /** The automatic theme follows the ambient light: dark under 25 lux, light again over 60. */
    @Test
    fun autoThemeTurnsDarkInLowLightAndBack() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // The light sensor is added before start so the activity finds it.
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT).also(sensors::addSensor)
        fun lux(value: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, floatArrayOf(value)).build())
        AppSettings.setThemeMode(AppSettings.ThemeMode.AUTO)
        val activity = start()
        val v = activity.window.decorView
        fun edge() = Screen.capture(activity).getPixel(v.width - 2, v.height / 2)
        // With no reading yet, the automatic theme starts light.
        Screen.settle { edge() == 0xFFF2F4F7.toInt() }
        lux(10f)
        Screen.settle { edge() == 0xFF0E1216.toInt() }
        // 40 lux is between the two thresholds: the theme must stay dark, so this is checked after
        // a full settle rather than by waiting for a change.
        lux(40f)
        Screen.settle(activity)
        assertEquals(0xFF0E1216.toInt(), edge())
        lux(100f)
        Screen.settle { edge() == 0xFFF2F4F7.toInt() }
    }

    /** The location question leads to the system request; once it is granted, background location is asked. */
    @Test
    fun grantingTheLocationPermissionAsksForBackgroundLocation() {
        // Denied here so the dashboard asks for location, which setUp's grant would otherwise
        // skip.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = start()
        Screen.tap(activity, AppSettings.label("permission_location_grant"))
        // The shadow records the request the tap led to; its permissions and code are fed back
        // below as the system's answer.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros reports each requested permission as PERMISSION_GRANTED, which is
        // 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        Screen.settle { AppSettings.label("permission_background_title") in Screen.texts(activity) }
    }

    /**
     * Another device's report near the fix is asked about on the dashboard, and the forecast bar holds it with the rain
     * there; "yes" is a vote for it.
     */
    @Test
    fun aNearbyReportIsAskedAboutAndTheAnswerIsAVote() {
        val repo = CommunityRepository.get(app)
        // single() throws unless exactly one report lies in the box from 49.2 to 49.3 N and 4.0 to
        // 4.1 E; wipeAll below makes that hold.
        val near = { runBlocking { repo.reportsInBbox(49.2, 49.3, 4.0, 4.1) }.single() }
        val weather = WeatherStandIn(0, File.createTempFile("weather", ".csv").apply {
            writeText("lat,lon,weather_code,temperature_c,wind_kmh\n49.2590,4.0320,61,12.5,18\n")
        })
        WeatherProvider.url = "http://127.0.0.1:${weather.port()}/v1/forecast"
        AppSettings.communityEnabled = true
        AppSettings.setPredictionBarEnabled(true)
        try {
            val now = System.currentTimeMillis()
            runBlocking {
                repo.wipeAll()
                // Stored as pulled and synced from another device; the report expires an hour
                // after now.
                repo.applyPulledReports(listOf(CommunityReport(0L, "s1", ReportType.POTHOLE, 49.2600, 4.0320, now,
                    now + 3_600_000L, "other-device", null, 1, 0, SYNC_DONE)))
            }
            val activity = start()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 49.2590; longitude = 4.0320; speed = 15f; time = System.currentTimeMillis()
            })
            val asked = { Screen.texts(activity).any { AppSettings.label("comm_still_there") in it } }
            // The pothole at 49.2600 is 0.001° of latitude north of the fix at 49.2590, about 111
            // m.
            val inBar = { "${AppSettings.label("comm_pothole")} 111 m" in Screen.texts(activity) }
            Screen.settle { asked() && inBar() && Screen.texts(activity).any { it.startsWith("🌧️ Pluie") } }
            Screen.tap(activity, AppSettings.label("yes"))
            // After yes, the stored report counts two up-votes, and both the question and its bar
            // entry are gone.
            Screen.settle { near().upVotes == 2 && !asked() && !inBar() }
        } finally {
            AppSettings.communityEnabled = false
            AppSettings.setPredictionBarEnabled(false)
            weather.stop()
        }
    }

    /** The report picker names every family and item in the chosen language, never by its key or id. */
    @Test
    fun reportPickerShowsEachItemInTheChosenLanguage() {
        AppSettings.communityEnabled = true
        try {
            // Each language gets a fresh activity, so the picker is built with that language's
            // labels.
            for ((language, pothole) in listOf(AppSettings.Language.EN to "Pothole", AppSettings.Language.FR to "Nid-de-poule")) {
                AppSettings.setLanguage(language)
                val activity = start()
                Screen.tap(activity, AppSettings.label("comm_pick_subitem"))
                val texts = Screen.texts(activity)
                // The texts are the failure message; a text starting with comm_, or equal to
                // traffic or stations, would be an untranslated key or id.
                assertTrue(texts.toString(), pothole in texts && texts.none { it.startsWith("comm_") || it == "traffic" || it == "stations" })
            }
        } finally {
            AppSettings.communityEnabled = false
        }
    }

    /** A report picked on the dashboard at the fix is stored, and the next sync sends it to the server. */
    @Test
    fun aReportMadeOnTheDashboardIsStoredAndSentByTheNextSync() {
        val repo = CommunityRepository.get(app)
        val server = CommunityServer().apply { start() }
        AppSettings.communityEnabled = true
        AppSettings.communityServerUrl = server.url
        try {
            // Starts from an empty repository so the pending list holds only the report made here.
            runBlocking { repo.wipeAll() }
            val activity = start()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 49.2580; longitude = 4.0320; speed = 15f; time = System.currentTimeMillis()
            })
            // 54 on screen shows the fix has reached the dashboard before picking, so the report
            // takes the fix's position.
            Screen.settle { "54" in Screen.texts(activity) }
            Screen.tap(activity, AppSettings.label("comm_pick_subitem"))
            Screen.tap(activity, AppSettings.label("comm_traffic_jam"))
            Screen.settle { runBlocking { repo.pendingPushReports() }.isNotEmpty() }
            assertEquals(49.2580, runBlocking { repo.pendingPushReports() }.single().lat, 1e-9)

            // One sync pass around the fix pushes the pending report to the server, which records
            // what it receives in reports.
            runBlocking { CommunitySync(repo).runOnceAround(49.2580, 4.0320) }
            assertEquals("traffic_jam", server.reports.single().getString("type"))
            assertTrue(runBlocking { repo.pendingPushReports() }.isEmpty())
        } finally {
            AppSettings.communityEnabled = false
            // Closed in finally so the server's port is not left bound.
            server.close()
        }
    }
}
