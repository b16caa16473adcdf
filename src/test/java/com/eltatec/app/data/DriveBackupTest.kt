/*
 * Round-trips settings, a favourite destination and a trip with its track through a Drive backup.
 * The test uploads, wipes to a fresh install, restores and compares. Before each test the Drive
 * root URL is pointed at a local server object and the account is linked. freshInstall clears
 * preferences, trips and the Drive token both before and after each test. A second test checks
 * that a restore with no backup returns false, logs why and leaves local state untouched.
 */
package com.eltatec.app.data

import android.content.Context
import androidx.credentials.CredentialManager
import com.eltatec.app.ui.screens.restoreDrive
import com.eltatec.app.ui.screens.uploadDriveNow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import standin.DriveStandIn

@RunWith(RobolectricTestRunner::class)
class DriveBackupTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Its url() becomes DriveSync's root in setUp, so every Drive request in these tests goes to
     * this object.
     */
    private val drive = DriveStandIn(0)

    /**
     * The account linked as sign-in leaves it (the default build has no web client id, which Google's ID option
     * needs), Drive sync on, the settings rows pointed at the stand-in.
     */
    @Before
    fun setUp() {
        freshInstall()
        DriveSync.rootUrl = drive.url()
        AppSettings.driveSignedInEmail = CredentialManager.account
        AppSettings.setDriveSyncEnabled(true)
    }

    @After
    fun tearDown() {
        drive.stop()
        freshInstall()
    }

    /** What a new install starts with: no settings, no trips, no Drive token. */
    private fun freshInstall() {
        // commit writes the cleared preferences synchronously, so the init that follows starts
        // from an empty store.
        app.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE).edit().clear().commit()
        AppSettings.init(app)
        TripDatabase.get(app).deleteAll()
        DriveAuth.clearToken()
    }

    @Test
    fun backupUploadedThenRestoredOnAFreshInstall() = runBlocking {
        AppSettings.vehicleType = AppSettings.VehicleType.MOTORCYCLE
        AppSettings.setShowToll(false)
        AppSettings.addRecentDestination(48.85, 2.35, "Bureau")
        AppSettings.toggleFavoriteDestination(48.85, 2.35)
        val db = TripDatabase.get(app)
        // The !! fails the test here if the insert gives no id.
        val tripId = db.insertBackupTrip(
            Trip(0, 1_000_000L, 1_600_000L, 12.5f, 0f, null, 75f, 110f, 48.85, 2.35, 48.9, 2.4,
                "Paris", "Saint-Denis", true, "Acme", "CAR")
        )!!
        val track = listOf(48.85 to 2.35, 48.87512 to 2.37001, 48.9 to 2.4)
        // Three points between 1,000,000 and 1,600,000 ms. The restored timestamps come back
        // evenly spread, as 1,000,000, 1,300,000 and 1,600,000.
        db.bulkInsertTripPoints(tripId, track, 1_000_000L, 1_600_000L)
        uploadDriveNow(app)
        assertTrue(AppSettings.driveLastSyncMs > 0)
        // Changed only after the first upload, so reading back 300 proves the restore used the
        // second, replacing upload.
        AppSettings.cacheSizeLimitMb = 300
        uploadDriveNow(app) // replaces the backup

        // Wiped again, so the defaults checked next (CAR, no trips) show that what follows comes
        // from the restore.
        freshInstall()
        assertEquals(AppSettings.VehicleType.CAR, AppSettings.vehicleType)
        assertTrue(db.allTrips().isEmpty())
        // Linked again after the wipe, as in setUp, before restoring.
        AppSettings.driveSignedInEmail = CredentialManager.account
        restoreDrive(app)

        assertEquals(AppSettings.VehicleType.MOTORCYCLE, AppSettings.vehicleType)
        assertEquals(300, AppSettings.cacheSizeLimitMb)
        assertFalse(AppSettings.showToll)
        val favorite = AppSettings.recentDestinations.single()
        assertEquals(listOf(48.85, 2.35, true), listOf(favorite.lat, favorite.lon, favorite.isFavorite))
        assertEquals("Bureau", favorite.label)
        val trip = db.allTrips().single()
        assertEquals(listOf(1_000_000L, 1_600_000L, 12.5f, "Acme"), listOf(trip.startTime, trip.endTime, trip.distanceKm, trip.clientName))
        val points = db.getPoints(trip.id)
        assertEquals(track.size, points.size)
        track.zip(points).forEach { (want, got) ->
            assertEquals(want.first, got.lat, 1e-9)
            assertEquals(want.second, got.lon, 1e-9)
        }
        assertEquals(listOf(1_000_000L, 1_300_000L, 1_600_000L), points.map { it.timestamp })
    }

    @Test
    fun restoreWithoutBackupSaysSoAndChangesNothing() = runBlocking {
        AppSettings.setShowToll(false)
        // Cleared first, so the "no backup file" message found below can only come from this
        // restore.
        ShadowLog.clear()

        assertFalse(DriveSync.restoreNow(app))

        assertTrue(ShadowLog.getLogsForTag("DriveSync").any { "no backup file" in it.msg })
        // A missing backup leaves the sync state Linked to the same account.
        assertEquals(DriveSync.SyncState.Linked(CredentialManager.account), DriveSync.state.value)
        assertFalse(AppSettings.showToll)
        assertEquals(0L, AppSettings.driveLastSyncMs)
        assertTrue(TripDatabase.get(app).allTrips().isEmpty())
    }
}
