package com.eltatec.app

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.location.LocationManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.GaugeDisplayMode
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripPoint
import com.eltatec.app.data.TripRecorderHolder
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
import standin.OverpassStandIn
import java.io.File
import java.time.Duration

/** Native graphics also gives these tests a Robolectric sandbox of their own (see [close]). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    /** AppSettings is one object for the run: the activity's init reads this app's preferences, set here. */
    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.gaugeDisplayMode = GaugeDisplayMode.NUMERIC
        AppSettings.setGaugeTheme("classic")
        AppSettings.setRecordTrips(true)
        AppSettings.betaInvitationShown = true
    }

    @After
    fun tearDown() = close()

    private fun start(): MainActivity {
        close()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    /**
     * Ends the activity and runs what its end queued on the main looper: Compose's main dispatcher posts a dispatch
     * once and waits for it, so one left in the looper that Robolectric clears after a test stalls every later one.
     */
    private fun close() {
        controller?.pause()?.stop()?.destroy() ?: return
        controller = null
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /** Idles the main looper until [done] (the driver aid and the road context work off the main thread). */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (!done() && System.currentTimeMillis() < end) {
            // Frames and delays run on the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun fedFixShowsTheSpeedAndTheRoadsLimit() {
        val overpass = OverpassStandIn(0, File(javaClass.getResource("/phone/reims.osm")!!.toURI()))
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        try {
            val activity = start()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 49.2580; longitude = 4.0320; speed = 15f; time = System.currentTimeMillis()
            })
            settle { Screen.texts(activity).containsAll(listOf("54", "50", "Avenue de Laon")) }
        } finally {
            overpass.stop()
        }
    }

    @Test
    fun nearbyIntentOpensTheNearbyView() {
        val activity = start()
        assertFalse(activity.showNearby.value)
        controller!!.newIntent(Intent(app, MainActivity::class.java).putExtra("com.eltatec.app.EXTRA_OPEN_NEARBY", true))
        settle { activity.showNearby.value }
        assertFalse(activity.showHistory.value)
    }

    @Test
    fun unfinishedTripIsOfferedBackAndEachAnswerDoesItsPart() {
        val db = TripDatabase.get(app)
        // Earlier tests of the run may have left a trip open: the dialog offers the latest one.
        while (true) db.deleteTrips(listOf((db.findUnfinishedTrip() ?: break).id))
        fun unfinished(): Long {
            val startMs = System.currentTimeMillis() - 3_600_000L
            return db.startTripWithFirstPoint(startMs, 49.0, 4.0, null, 49.0, 4.0, 50f)
                .also { db.addPoint(it, TripPoint(49.01, 4.0, 70f, startMs + 60_000L)) }
        }
        fun answer(key: String) {
            val activity = start()
            settle { AppSettings.label("resume_trip_title") in Screen.texts(activity) }
            Screen.tap(activity, AppSettings.label(key))
        }
        fun trip(id: Long) = db.allTrips().firstOrNull { it.id == id }

        val a = unfinished()
        answer("resume_trip_resume")
        settle { TripRecorderHolder.get()?.currentTripIdSnapshot() == a }
        // Still open: offered again, and "none" deletes it.
        answer("resume_trip_none")
        settle { trip(a) == null }

        val b = unfinished()
        answer("resume_trip_new")
        settle { trip(b)?.endTime != null }
        settle { TripRecorderHolder.get()?.currentTripIdSnapshot() != null }
        assertNotEquals(b, TripRecorderHolder.get()?.currentTripIdSnapshot())
        assertEquals(1.11f, trip(b)!!.distanceKm, 0.01f)
        close()
        db.findUnfinishedTrip()?.let { db.deleteTrips(listOf(it.id)) }
    }
}
