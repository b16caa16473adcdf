/*
 * Tests EltaTecManager's render state as it receives GPS samples, road context and weather. The
 * tests cover speed and position from a GpsSpeedProvider fix, the overspeed alert and its beep,
 * the rest alert after long driving, and the rain flag. AppSettings outlive a test, so each test
 * turns off again the settings it enabled. The scope that collects the GPS flows is cancelled
 * after each test.
 */
package com.eltatec.app.engine

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.media.ToneGenerator
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.GpsSpeedProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EltaTecManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Unconfined runs each collector inline with the emission, so a flow value reaches the engine
     * before the next statement.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun gpsFixReachesRenderSpeedAndEcoModeSlowsTheRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val engine = EltaTecManager()
        val gps = GpsSpeedProvider(app).also { it.start() }
        scope.launch { gps.speedKmh.collect { engine.onSpeedSample(it) } }
        scope.launch { gps.fix.collect { engine.onGpsFix(it?.lat, it?.lon) } }

        val lm = app.getSystemService(LocationManager::class.java)
        // 25 m/s is reported, which renders as 25 × 3.6 = 90 km/h.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 49.25; longitude = 4.03; speed = 25f; time = 1_000L
        })
        // Idling the main looper lets the simulated location arrive before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        val state = engine.renderState.value
        assertEquals(90f, state.speedKmh, 0.01f)
        assertEquals(49.25, state.latitude, 1e-9)

        AppSettings.setEcoModeEnabled(true)
        // With eco mode on, the restart re-requests updates, and every GPS request must then use
        // ECO_INTERVAL_MS.
        gps.restart()
        val requests = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER)
        assertEquals(listOf(GpsSpeedProvider.ECO_INTERVAL_MS), requests.map { it.intervalMillis })
        AppSettings.setEcoModeEnabled(false)
    }

    @Test
    fun speedOverTheLimitRaisesTheAlertOncePerEpisode() {
        AppSettings.setOverspeedAlertsEnabled(true)
        val engine = EltaTecManager().apply { attachSoundManager(AlertSoundManager()) }
        engine.updateRoadContext(
            50, null, null, null, null, "FR", "Rue de Vesle", "Reims", "France", false, null, 0f, false,
            null, null, emptyList(), emptyList(), emptyList(), null,
        )
        // 70 km/h against a 50 limit raises OVERSPEED with one beep; 72 km/h in the same episode
        // adds no beep.
        engine.updateGpsSpeed(70f)
        engine.updateGpsSpeed(72f)
        val alert = engine.renderState.value.roadAlert
        assertEquals(RoadAlertState.Kind.OVERSPEED, alert?.kind)
        assertEquals(50, alert?.limitKmh)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().count { it.type() == ToneGenerator.TONE_PROP_BEEP2 })

        // Within the tolerance the alert clears; a new episode is announced again.
        engine.updateGpsSpeed(53f)
        assertNull(engine.renderState.value.roadAlert)
        // A new episode at 80 km/h and the suppression reset bring the beep count to three.
        engine.updateGpsSpeed(80f)
        engine.resetAlertSuppression()
        assertEquals(3, ShadowToneGenerator.getPlayedTones().count { it.type() == ToneGenerator.TONE_PROP_BEEP2 })
        AppSettings.setOverspeedAlertsEnabled(false)
    }

    @Test
    fun twoHoursOfDrivingWithoutAStopRaiseTheRestAlertUntilAStop() {
        val engine = EltaTecManager()
        // Each minute moves the shadow clock on before the sample, so driving time is read from
        // the clock.
        fun drive(minutes: Int, kmh: Float) = repeat(minutes) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            engine.updateGpsSpeed(kmh)
        }
        engine.updateGpsSpeed(90f)
        // A stop under 15 minutes does not end the drive.
        drive(60, 90f)
        drive(10, 0f)
        drive(49, 90f)
        // 60 + 10 + 49 = 119 minutes since the first sample, with the short stop counted: no alert
        // yet. The next minute reaches 120.
        assertNull(engine.renderState.value.roadAlert)
        drive(1, 90f)
        assertEquals(RoadAlertState.Kind.REST_ALERT, engine.renderState.value.roadAlert?.kind)
        // Switching the setting off and resetting suppression clears the alert; switching it on
        // brings it back at the next sample.
        AppSettings.setRestAlertEnabled(false)
        engine.resetAlertSuppression()
        assertNull(engine.renderState.value.roadAlert)
        AppSettings.setRestAlertEnabled(true)
        drive(1, 90f)
        assertEquals(RoadAlertState.Kind.REST_ALERT, engine.renderState.value.roadAlert?.kind)
        // A stop of 15 minutes ends it.
        drive(16, 0f)
        // After the 16-minute stop, the drive counts from zero again, so one minute raises
        // nothing.
        drive(1, 90f)
        assertNull(engine.renderState.value.roadAlert)
    }

    /** The sign is the rain limit while its setting is on and the weather reports rain; the setting applies at the next sample. */
    @Test
    fun rainLimitHoldsWhileItsSettingIsOnAndItRains() {
        val engine = EltaTecManager()
        try {
            engine.onRoadContext(com.eltatec.app.data.RoadContext(speedLimitKmh = 130, roadName = "A4"), null)
            // Rain alone leaves the flag false while the setting is off.
            engine.updateWeather("🌧", 12, 5, false, 61)
            assertEquals(false, engine.renderState.value.rainLimit)
            AppSettings.setRainSpeedLimitEnabled(true)
            // The setting applies only at the next sample, hence the speed update.
            engine.updateGpsSpeed(100f)
            assertEquals(true, engine.renderState.value.rainLimit)
            // Clear weather drops the flag at once, without another sample.
            engine.updateWeather("☀️", 18, 5, false, 0)
            assertEquals(false, engine.renderState.value.rainLimit)
        } finally {
            AppSettings.setRainSpeedLimitEnabled(false)
        }
    }
}
