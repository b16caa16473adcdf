/*
 * Runs CircuitDemoSimulator's test-track preset end to end against a real EltaTecManager and
 * LapDetector, with CircuitSessionHost composed on an activity. The test checks that the demo
 * names the circuit, drives three laps, leaves the speed at 0 and calls onFinished once. It also
 * checks that a three-lap session lands in TripDatabase. The demo runs on the main dispatcher, and
 * the test moves the main looper's clock on by five minutes.
 */
package com.eltatec.app.engine

import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.ui.screens.CircuitSessionHost
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CircuitDemoSimulatorTest {

    /** The circuit start switches the dashboard to the circuit gauge; AppSettings outlives the test. */
    @After
    fun tearDown() = AppSettings.setGaugeTheme("classic")

    @Test
    fun theDemoDrivesThreeLapsOnTheDashboardAndCallsOnFinished() {
        AppSettings.circuitTtsIntervalSec = 0
        val engine = EltaTecManager()
        // On the looper's clock, which idleFor moves on.
        val lapDetector = LapDetector(nowMs = SystemClock::uptimeMillis)
        // The host is composed so that the dashboard reacts to the demo session and stores it.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { CircuitSessionHost(engine, lapDetector) }
        var finished = 0
        val demo = CircuitDemoSimulator(engine, lapDetector, CoroutineScope(Dispatchers.Main), onFinished = { finished++ })
        val db = TripDatabase.get(RuntimeEnvironment.getApplication())
        // The count is taken before the run, so the wait below detects a new row and not an older
        // one.
        val stored = db.listCircuitSessions().size
        demo.start(CircuitDemoPreset.TEST_TRACK)
        assertEquals("Piste de démo", AppSettings.currentCircuitName)
        // Five simulated minutes on the main looper take the TEST_TRACK demo through its three
        // laps and its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(1, finished)
        assertFalse(demo.isRunning)
        assertEquals(LapDetector.Status.FINISHED, lapDetector.state.value.status)
        assertEquals(3, lapDetector.state.value.laps.size)
        assertEquals(0f, engine.renderState.value.speedKmh)
        // The dashboard stores the demo session; its return to the main thread is queued before the test ends.
        for (i in 0 until 100) if (db.listCircuitSessions().size > stored) break else Thread.sleep(50)
        // The newest session by id is the demo's.
        assertEquals(3, db.listCircuitSessions().maxBy { it.id }.lapCount)
    }
}
