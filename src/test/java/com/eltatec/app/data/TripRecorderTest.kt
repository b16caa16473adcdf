/*
 * Drives TripRecorder against a real TripDatabase under Robolectric, feeding it GPS fixes and
 * reading back what was stored. Fixes go in through onFix, the recorder opens and closes trips in
 * the database, and each test checks the rows through allTrips and getPoints. AppSettings and
 * Telemetry are process-wide objects, so tests set what they need and tearDown restores the values
 * the first test changes. Where a stop must last long enough to end a trip, the main looper's
 * clock is advanced by hand.
 */
package com.eltatec.app.data

import android.appwidget.AppWidgetManager
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.widget.TextView
import com.eltatec.app.R
import com.eltatec.app.ui.screens.applyTripBusinessName
import com.eltatec.app.ui.screens.clearTripBusinessAndName
import com.eltatec.app.ui.screens.startTripBusiness
import com.eltatec.app.widget.LastTripWidgetProvider
import com.eltatec.wear.TripStats
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TripRecorderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val db = TripDatabase.get(app)
    private val geocoder = Geocoder(app)
    /**
     * JUnit builds a new instance for each test, so each test gets its own recorder.
     */
    private val recorder = TripRecorder(db, geocoder, AchievementManager(app))

    /** AppSettings and Telemetry are objects: their state outlives a test. */
    @After
    fun tearDown() {
        AppSettings.autoStartTripEnabled = false
        Telemetry.setSessionTollEurPreciseMotorways(0.0)
    }

    /**
     * Longitude, country and weather are fixed, so only latitude, speed and the toll flag vary;
     * 0.01 degree of latitude is about 1.11 km.
     */
    private suspend fun fix(lat: Double, kmh: Float, toll: Boolean = false) =
        recorder.onFix(lat, 4.0, kmh, toll, "France", "FR", null, isSnow = false, isRain = false)

    /**
     * first throws if the row is gone, so this helper cannot be used to check that a trip was
     * deleted.
     */
    private fun row(id: Long) = db.allTrips().first { it.id == id }

    @Test
    fun movingFixesStartATripAndStoppingEndsItWithItsTotals() = runBlocking {
        AppSettings.autoStartTripEnabled = true
        AppSettings.autoStartTripThresholdKmh = 10
        Telemetry.setSessionTollEurPreciseMotorways(3.4)
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.FRANCE).apply { setAddressLine(0, "Place d'Erlon, Reims") }))
        recorder.setOnTripEnded { LastTripWidgetProvider.refresh(app) }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.createWidget(LastTripWidgetProvider::class.java, R.layout.widget_last_trip)

        // 5 km/h is below the 10 km/h threshold, so no trip starts; the 30 km/h fix then opens
        // one.
        fix(49.00, 5f)
        assertNull(recorder.currentTripIdSnapshot())
        fix(49.00, 30f)
        val id = recorder.currentTripIdSnapshot()!!
        // Fixes at 49.00, 49.01 and 49.02 give 2 × 1.11 = 2.22 km, and the expected 60 km/h
        // average equals the mean of 30, 60 and 90; the toll flag makes one 1.11 km leg count as
        // toll distance.
        fix(49.01, 60f)
        fix(49.02, 90f, toll = true)
        fix(49.02, 0f)
        // One minute stopped does not end the trip; after three more minutes the next fix closes
        // it and runs the onTripEnded callback, which refreshes the widget.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        fix(49.02, 0f)
        assertEquals(id, recorder.currentTripIdSnapshot())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        fix(49.02, 0f)

        assertNull(recorder.currentTripIdSnapshot())
        val trip = row(id)
        assertEquals(2.22f, trip.distanceKm, 0.01f)
        assertEquals(1.11f, trip.tollDistanceKm, 0.01f)
        // The expected cost is the 3.4 set as Telemetry's session toll, not a value derived from
        // the distance.
        assertEquals(3.4f, trip.tollCost!!, 0.001f)
        assertEquals(90f, trip.maxSpeedKmh, 0f)
        assertEquals(60f, trip.avgSpeedKmh, 0.01f)
        // The shadow geocoder returns the same address for every lookup, so start and end match.
        assertEquals("Place d'Erlon, Reims", trip.startAddress)
        assertEquals("Place d'Erlon, Reims", trip.endAddress)
        assertEquals("CAR", trip.vehicleType)
        // Six points: every fix from the 30 km/h one on, including the three stopped ones; the 5
        // km/h fix before the trip is not among them.
        assertEquals(6, db.getPoints(id).size)
        val summary = widgets.getViewFor(widget).findViewById<TextView>(R.id.widget_trip_summary)!!.text
        // 2.22 km appears in the widget summary as 2.2 km.
        assertTrue(summary.toString(), summary.contains("2.2 km"))
    }

    @Test
    fun unfinishedTripIsResumedFinalizedOrDiscarded() = runBlocking {
        val now = System.currentTimeMillis()
        fun unfinished(startMs: Long): Pair<Trip, List<TripPoint>> {
            val id = db.startTripWithFirstPoint(startMs, 49.0, 4.0, null, 49.0, 4.0, 50f)
            db.addPoint(id, TripPoint(49.01, 4.0, 70f, startMs + 60_000L))
            return row(id) to db.getPoints(id)
        }

        // While intake is suspended, the fix at 49.5 starts nothing; resumeUnfinished then makes
        // the stored trip current again.
        recorder.setSuspendIntake(true)
        val (recent, recentPoints) = unfinished(now - 3_600_000L)
        fix(49.5, 80f)
        assertNull(recorder.currentTripIdSnapshot())
        recorder.resumeUnfinished(recent, recentPoints)
        assertEquals(recent.id, recorder.currentTripIdSnapshot())
        // The resumed trip's last point is at 49.01, so this fix adds 1.11 km to the stored 1.11
        // km, and its 80 km/h becomes the maximum over the stored 50 and 70.
        fix(49.02, 80f)
        assertEquals(2.22f, recorder.currentTripKm.value, 0.01f)
        recorder.forceEndTrip()
        assertEquals(80f, row(recent.id).maxSpeedKmh, 0f)

        // For a trip started two days ago, finalizeUnfinished sets the end time to its last
        // point's time, one minute after the start, and takes the totals from its two stored
        // points.
        val (old, oldPoints) = unfinished(now - 2 * 86_400_000L)
        recorder.finalizeUnfinished(old, oldPoints)
        val finalized = row(old.id)
        assertEquals(old.startTime + 60_000L, finalized.endTime)
        assertEquals(1.11f, finalized.distanceKm, 0.01f)
        assertEquals(70f, finalized.maxSpeedKmh, 0f)

        // discardUnfinished removes both the trip row and its points.
        val (dropped, _) = unfinished(now - 3_600_000L)
        recorder.discardUnfinished(dropped.id)
        assertTrue(db.allTrips().none { it.id == dropped.id })
        assertTrue(db.getPoints(dropped.id).isEmpty())
    }

    @Test
    fun businessTripKeepsItsClientNameUntilCleared() = runBlocking {
        // applyTripBusinessName sets the client name and clearTripBusinessAndName drops the
        // business flag; applying a name again marks the trip business once more, and forceEndTrip
        // keeps both.
        startTripBusiness(recorder)
        val id = recorder.currentTripIdSnapshot()!!
        applyTripBusinessName(recorder, "Acme", id, db)
        assertEquals("Acme", row(id).clientName)
        clearTripBusinessAndName(recorder, id, db)
        assertFalse(row(id).isBusiness)

        applyTripBusinessName(recorder, "Durand SA", id, db)
        recorder.forceEndTrip()
        assertTrue(row(id).isBusiness)
        assertEquals("Durand SA", row(id).clientName)
    }

    @Test
    fun sportStatsPushTheRecordingTripToTheWatch() = runBlocking {
        recorder.forceStartTrip()
        // Two fixes 0.01 degree apart give the 1.11 km the watch should show.
        recorder.onFix(GpsSpeedProvider.Fix(49.00, 4.0, 40f, null, 100.0), null, null)
        recorder.onFix(GpsSpeedProvider.Fix(49.01, 4.0, 40f, null, 120.0), null, null)
        // setupDriverAid pushes on each fix, with its speed, whether or not the recorder has taken that fix yet.
        recorder.onSportStats(app, SportStats(elevationGainM = 20), 90f)

        // The speed read back is the 90 km/h passed to onSportStats, not the 40 km/h of the fixes.
        val stats = TripStats.fromDataMap(DataMapItem.fromDataItem(Wearable.dataItems[TripStats.PATH]!!).dataMap)
        assertTrue(stats.recording)
        assertEquals(90f, stats.speedKmh, 0f)
        assertEquals(1.11f, stats.distanceKm, 0.01f)
        assertEquals(20, stats.elevationGainM)
    }
}
