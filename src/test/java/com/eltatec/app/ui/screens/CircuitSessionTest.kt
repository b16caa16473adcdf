package com.eltatec.app.ui.screens

import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.eltatec.app.EltaTecApplication
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.LapDetector
import com.eltatec.app.launcher.Screen
import com.eltatec.app.ui.components.formatLapTime
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A tall screen, so that the detail's lap table is laid out below its trace. */
@Config(qualifiers = "w400dp-h1400dp")
@RunWith(RobolectricTestRunner::class)
class CircuitSessionTest {

    /** The circuit start switches the dashboard to the circuit gauge; AppSettings outlives the test. */
    @After
    fun tearDown() = AppSettings.setGaugeTheme("classic")

    private fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent(content = content)
            ShadowLooper.idleMainLooper()
        }

    /** Idles the main looper until [done], while background work (the database) finishes. */
    private fun awaitMain(done: () -> Boolean) {
        repeat(100) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        error("timed out")
    }

    @Test
    fun twoLapsDrivenShowTheBestAndTheSessionIsSavedToHistory() {
        AppSettings.circuitCalibrationLap = false
        AppSettings.circuitTtsIntervalSec = 0
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        val engine = EltaTecManager()
        // On the looper's clock, which the test moves on.
        val lapDetector = LapDetector(nowMs = SystemClock::uptimeMillis)
        val dashboard = show { CircuitSessionHost(engine, lapDetector) }
        // An 800 m square, one fix every 100 m: lap 1 at a fix a second, lap 2 at one every two.
        fun drive(x: Int, y: Int, afterSec: Long) {
            ShadowLooper.idleMainLooper(afterSec, TimeUnit.SECONDS)
            engine.updateGpsPosition(45.0 + x * 0.0009, 5.0 + y * 0.00127)
            engine.updateGpsSpeed(90f)
            ShadowLooper.idleMainLooper()
        }
        drive(0, 0, 0)
        val name = "Circuit ${System.nanoTime()}"
        startCircuit(lapDetector, name, engine.renderState.value)
        for (secs in listOf(1L, 2L)) {
            listOf(0 to 1, 0 to 2, 1 to 2, 2 to 2, 2 to 1, 2 to 0, 1 to 0, 0 to 0).forEach { (x, y) -> drive(x, y, secs) }
        }
        val laps = lapDetector.state.value.laps
        assertEquals(2, laps.size)
        assertSame(laps[0], lapDetector.state.value.bestLap)
        val shown = Screen.texts(dashboard)
        assertTrue(shown.toString(), shown.containsAll(laps.map { formatLapTime(it.durationMs) }))

        Screen.tap(dashboard, "Stop")
        val db = TripDatabase.get(dashboard)
        awaitMain { db.listCircuitSessions().any { it.circuitName == name } }
        val saved = db.listCircuitSessions().first { it.circuitName == name }
        val repo = RuntimeEnvironment.getApplication() as EltaTecApplication
        assertEquals(laps.map { it.durationMs }, repo.circuitSessionRepository.getLaps(saved.id).map { it.durationMs })
        assertTrue(repo.circuitSessionRepository.getPolyline(saved.id).size >= 2)

        var opened = 0L
        val history = show { CircuitHistoryScreen(onBack = {}, onOpenSession = { opened = it }) }
        awaitMain { name in Screen.texts(history) }
        val row = Screen.texts(history)
        assertTrue(row.toString(), row.containsAll(listOf(formatLap(laps[0].durationMs), "2")))
        Screen.tap(history, name)
        assertEquals(saved.id, opened)
        val detail = show { CircuitSessionDetailScreen(opened, onBack = {}) }
        awaitMain { Screen.texts(detail).containsAll(laps.map { formatLap(it.durationMs) }) }
    }
}
