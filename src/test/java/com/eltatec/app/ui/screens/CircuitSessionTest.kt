package com.eltatec.app.ui.screens

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.eltatec.app.EltaTecApplication
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.GaugeDisplayMode
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.engine.CircuitDemoPreset
import com.eltatec.app.launcher.Screen
import com.eltatec.app.ui.components.formatLapTime
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A tall screen, so that the detail's lap table is laid out below its trace. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class CircuitSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null
    private val db = TripDatabase.get(app)
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))

    /** The circuit start switches the dashboard to the circuit gauge; AppSettings outlives the test. */
    @After
    fun tearDown() {
        AppSettings.setGaugeTheme("classic")
        close()
    }

    private fun start(): MainActivity {
        close()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
    }

    private fun close() {
        controller?.pause()?.stop()?.destroy() ?: return
        controller = null
        awaitMain { true }
    }

    /** Idles the main looper, its clock moving on, until [done] (GPS fixes and the database work off it). */
    private fun awaitMain(done: () -> Boolean) {
        repeat(250) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (done()) return; Thread.sleep(20) }
        error("timed out")
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        AppSettings.gaugeDisplayMode = GaugeDisplayMode.NUMERIC
        AppSettings.setGaugeTheme("classic")
        AppSettings.betaInvitationShown = true
        AppSettings.circuitCalibrationLap = false
        AppSettings.circuitTtsIntervalSec = 0
        while (true) db.deleteTrips(listOf((db.findUnfinishedTrip() ?: break).id))
    }

    private fun fix(lat: Double, lon: Double) = gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; speed = 25f; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    @Test
    fun twoLapsDrivenOnTheDashboardShowTheBestAndTheSessionIsSavedToHistory() {
        val name = "Circuit ${System.nanoTime()}"
        AppSettings.currentCircuitName = name
        val dashboard = start()
        // An 800 m square, one fix every 100 m: lap 1 at a fix a second, lap 2 at one every two (the GPS
        // request takes one a second at most, by the looper's clock). Laps are timed by the wall clock and
        // count 5 s at least, so its time passes too, at 0.7 s a second.
        fun drive(x: Int, y: Int, afterSec: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(afterSec))
            Thread.sleep(afterSec * 700)
            val lat = 45.0 + x * 0.0009
            val lon = 5.0 + y * 0.00127
            fix(lat, lon)
            awaitMain { dashboard.engine.renderState.value.let { it.latitude == lat && it.longitude == lon } }
            awaitMain { true }
        }
        drive(0, 0, 0)
        Screen.tap(dashboard, AppSettings.labelOrBlank("circuit_pick").ifBlank { "Sélectionner un circuit" })
        Screen.tap(dashboard, AppSettings.labelOrBlank("ok").ifBlank { "OK" })
        val lapDetector = dashboard.lapDetector
        for (secs in listOf(1L, 2L)) {
            listOf(0 to 1, 0 to 2, 1 to 2, 2 to 2, 2 to 1, 2 to 0, 1 to 0, 0 to 0).forEach { (x, y) -> drive(x, y, secs) }
        }
        val laps = lapDetector.state.value.laps
        assertEquals(2, laps.size)
        assertSame(laps[0], lapDetector.state.value.bestLap)
        val shown = Screen.texts(dashboard)
        assertTrue(shown.toString(), shown.containsAll(laps.map { formatLapTime(it.durationMs) }))

        Screen.tap(dashboard, AppSettings.labelOrBlank("circuit_stop").ifBlank { "Stop" })
        awaitMain { db.listCircuitSessions().any { it.circuitName == name } }
        val saved = db.listCircuitSessions().first { it.circuitName == name }
        val repo = (app as EltaTecApplication).circuitSessionRepository
        assertEquals(laps.map { it.durationMs }, repo.getLaps(saved.id).map { it.durationMs })
        assertTrue(repo.getPolyline(saved.id).size >= 2)

        // Once the session is stored, the drawer offers the circuit history; a row opens its detail.
        val again = dashboard
        val history = AppSettings.labelOrBlank("circuit_history_title").ifBlank { "Historique Circuit" }
        awaitMain { history in Screen.texts(again) }
        Screen.tap(again, history)
        awaitMain { name in Screen.texts(again) }
        val row = Screen.texts(again)
        assertTrue(row.toString(), row.containsAll(listOf(formatLap(laps[0].durationMs), "2")))
        Screen.tap(again, name)
        awaitMain { Screen.texts(again).containsAll(laps.map { formatLap(it.durationMs) }) }
    }

    @Test
    fun theDemoRunsToItsEndAndTheLiveFixComesBack() {
        val dashboard = start()
        fix(49.258, 4.032)
        awaitMain { dashboard.engine.renderState.value.latitude == 49.258 }
        // What the settings' demo button runs.
        dashboard.circuitDemo.start(CircuitDemoPreset.TEST_TRACK)
        assertEquals(46.2, dashboard.engine.renderState.value.latitude, 1e-9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        awaitMain { !dashboard.circuitDemo.isRunning }
        awaitMain { dashboard.engine.renderState.value.let { it.latitude == 49.258 && it.speedKmh == 90f } }
    }
}
