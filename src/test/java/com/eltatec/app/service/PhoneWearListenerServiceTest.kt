/*
 * Drives the watch's own senders against the phone side. A peer added to Wearable.connectedNodes
 * lets WearCommandSender deliver start and stop commands to the TripRecorder registered in
 * TripRecorderHolder. WearTripSync then uploads a finished watch trip, which must land in
 * TripDatabase with its vehicle, top speed and points.
 */
package com.eltatec.app.service

import com.eltatec.app.data.AchievementManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripRecorder
import com.eltatec.app.data.TripRecorderHolder
import com.eltatec.wear.WearCommandSender
import com.eltatec.wear.WearTripRecorder
import com.eltatec.wear.WearTripSync
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The watch's commands (a start with its vehicle) and uploaded trips, sent by the watch's own code, reach the phone's recorder and database. */
@RunWith(RobolectricTestRunner::class)
class PhoneWearListenerServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun watchStartStopsThePhoneTripAndItsOwnTripIsStored() = runBlocking {
        val db = TripDatabase.get(app)
        // setInstance makes this recorder the one the watch's commands reach.
        val recorder = TripRecorder(db, null, AchievementManager(app)).also { TripRecorderHolder.setInstance(it) }
        val phone = Wearable.Peer("phone")
        // Without a connected node the sends below would have nowhere to go. The peer is removed
        // in finally, so a failing assertion does not leave it connected for later tests.
        Wearable.connectedNodes += phone
        try {
            // The settings say CAR, so a stored BICYCLE shows that the start command's argument
            // sets the trip's vehicle.
            AppSettings.vehicleType = AppSettings.VehicleType.CAR
            assertTrue(WearCommandSender.send(app, WearCommandSender.Command.START_TRIP, "BICYCLE"))
            val id = recorder.currentTripIdSnapshot()!!
            assertTrue(WearCommandSender.send(app, WearCommandSender.Command.STOP_TRIP))
            assertNull(recorder.currentTripIdSnapshot())
            assertTrue(db.allTrips().first { it.id == id }.let { it.endTime != null && it.vehicleType == "BICYCLE" })
        } finally {
            Wearable.connectedNodes -= phone
        }

        // A fixed start time in epoch milliseconds; the uploaded trip is found again by it.
        val st = 1_700_000_000_000L
        // Three points one minute apart at 10, 15 and 20 km/h. The largest, 20, is the maxSpeedKmh
        // checked below, and all three must be stored.
        val points = (0..2).map { WearTripRecorder.Point(49.25 + it * 0.01, if (it == 1) 4.05 else 4.03, st + it * 60_000L, 10f + it * 5, 100.0) }
        val trip = WearTripRecorder.State(startedAtMs = st, lastFixAtMs = st + 120_000L, distanceKm = 2.2f, avgSpeedKmh = 15f,
            vehicleType = "BICYCLE", points = points)
        assertTrue(WearTripSync.pushFinishedTrip(app, trip))
        val stored = db.allTrips().single { it.startTime == st }
        assertEquals(20f, stored.maxSpeedKmh, 0f)
        assertEquals("BICYCLE", stored.vehicleType)
        assertEquals(3, db.getPoints(stored.id).size)
    }
}
