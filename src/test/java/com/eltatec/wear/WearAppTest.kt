/*
 * Runs the watch's WearMainActivity under Robolectric, with the Wearable data items and connected
 * nodes held in shared collections that both the watch code and the phone code read and write.
 * Location fixes go through the shadow LocationManager, and when a test needs the phone side, the
 * phone's MainActivity is started in the same process. reset() clears those collections and the
 * watch repositories before each test, since they outlive an activity. uploadedTrip() reads back
 * the trip that the watch publishes as a JSON asset.
 */
package com.eltatec.wear

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.TripRecorderHolder
import com.eltatec.app.data.WearableConnection
import com.eltatec.app.launcher.Screen
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The watch app through WearMainActivity, with the phone's side reached through the Data Layer stand-in. */
@RunWith(RobolectricTestRunner::class)
class WearAppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Advanced by 20 s on each fix, so fix times strictly increase.
     */
    private var fixTime = System.currentTimeMillis()

    @Before
    fun reset() {
        Wearable.dataItems.clear()
        Wearable.connectedNodes.clear()
        // The repositories hold state outside any activity, so their stats, loops and offers are
        // cleared here.
        WearStatsRepository.update(TripStats())
        WearLoopRepository.stopActive()
        WearLoopRepository.dismissAvailable()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun assertShows(activity: Activity, vararg texts: String) {
        val shown = Screen.texts(activity)
        assertTrue("expected ${texts.toList()} on $shown", shown.containsAll(texts.toList()))
    }

    /** Idles the main looper until [text] shows, for at most [seconds] of real time. */
    private fun awaitText(activity: Activity, text: String, seconds: Int = 5) {
        // Ten rounds of 100 ms per second, followed by a final assertion that reports what was
        // shown.
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper()
            if (text in Screen.texts(activity)) return
            Thread.sleep(100)
        }
        assertShows(activity, text)
    }

    private fun launch(): Activity = Robolectric.buildActivity(WearMainActivity::class.java).setup().get()

    private fun fix(lat: Double, lon: Double, altitude: Double = 200.0) {
        fixTime += 20_000L
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // elapsedRealtimeNanos is the same time in nanoseconds, 1 ms being 1,000,000 ns.
            latitude = lat; longitude = lon; this.altitude = altitude; time = fixTime; elapsedRealtimeNanos = fixTime * 1_000_000
        })
        ShadowLooper.idleMainLooper()
    }

    /** The trip JSON the watch pushed to /wear_trip_upload/<startedMs>, once it has arrived. */
    private fun uploadedTrip(): JSONObject {
        repeat(100) {
            // Polls for about 5 s for a data item under the upload path.
            val item = Wearable.dataItems.entries.firstOrNull { it.key.startsWith("/wear_trip_upload/") }?.value
            if (item != null) {
                val asset = DataMapItem.fromDataItem(item).dataMap.getAsset("trip")!!
                // The trip is an asset, and its file descriptor's stream holds the JSON text.
                return JSONObject(Wearable.getDataClient(app).getFdForAsset(asset).result.inputStream.reader().readText())
            }
            Thread.sleep(50)
        }
        error("no trip arrived at /wear_trip_upload")
    }

    @Test
    fun startWithNoPhoneRecordsOnTheWatchAndStopPushesTheSimplifiedTrip() {
        val activity = launch()
        // With no phone node connected, start asks which activity it is and records on the watch.
        Screen.tap(activity, "Démarrer")
        assertShows(activity, "Quelle activité ?")
        Screen.tap(activity, "🚴 Vélo")
        // Ten fixes in a straight line northwards, 20 s and about 111 m apart, climbing 1 m each.
        for (i in 0 until 10) fix(45.0 + i * 0.001, 5.0, 200.0 + i)
        // Nine steps of about 111 m make 1.0 km; 111 m in 20 s is 5.56 m/s, shown as 20.0 km/h;
        // the altitude rose from 200 to 209, so +9 m.
        assertShows(activity, "20.0", "1.0 km", "+9 m", "Arrêter")
        Screen.tap(activity, "Arrêter")

        val trip = uploadedTrip()
        assertEquals("BICYCLE", trip.getString("vt"))
        assertEquals(10, trip.getInt("rawPts"))
        // All ten raw points lie on a line, so simplification keeps only the two ends.
        assertEquals(2, trip.getJSONArray("pts").length())
        assertEquals(1.0, trip.getDouble("dk"), 0.01)
        assertEquals(9, trip.getInt("ag"))
    }

    @Test
    fun startWithAPhoneConnectedLeavesTheTripToThePhone() {
        // A connected phone node makes start hand the trip to the phone.
        Wearable.connectedNodes += Wearable.Peer("phone")
        val activity = launch()
        Screen.tap(activity, "Démarrer")
        awaitText(activity, "Envoyé au téléphone…")
        assertShows(activity, "EltaTec")
    }

    @Test
    fun stopOnTheWatchEndsThePhonesTripAndTheWatchLeavesItsStats() {
        AppSettings.init(app)
        AppSettings.betaInvitationShown = true
        AppSettings.vehicleType = AppSettings.VehicleType.BICYCLE
        // The phone side runs in the same process, so TripRecorderHolder returns the phone's
        // recorder.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Wearable.connectedNodes += Wearable.Peer("phone")
        val activity = launch()
        Screen.tap(activity, "Démarrer")
        awaitText(activity, "Envoyé au téléphone…")
        val phoneTrip = { TripRecorderHolder.get()?.currentTripIdSnapshot() }
        Screen.settle { phoneTrip() != null }
        // The phone pushes its stats on each fix.
        fix(45.0, 5.0)
        awaitText(activity, "Arrêter")
        Screen.tap(activity, "Arrêter")
        // The watch's stop has to end the phone's trip.
        Screen.settle { phoneTrip() == null }
        // A further fix after the stop; the watch has to return to its start screen.
        fix(45.001, 5.0)
        awaitText(activity, "Démarrer")
    }

    @Test
    fun statsThePhonePushesShowOnTheWatch() {
        val activity = launch()
        val stats = TripStats(recording = true, speedKmh = 23.4f, distanceKm = 12.3f, elevationGainM = 85, vehicleType = "BICYCLE")
        // pushStats reports success, and the watch then shows the speed, distance and gain from
        // the pushed stats.
        assertTrue(runBlocking { WearableConnection.pushStats(app, stats) })
        ShadowLooper.idleMainLooper()
        assertShows(activity, "23.4", "12.3 km", "+85 m")

        // A phone trip by car shows no stats on the watch.
        runBlocking { WearableConnection.pushStats(app, stats.copy(vehicleType = "CAR")) }
        ShadowLooper.idleMainLooper()
        assertShows(activity, "Mode véhicule motorisé")
    }

    @Test
    fun aLoopPushedFromThePhonesWizardIsGuidedAndEndsAtItsFinish() {
        AppSettings.init(app)
        AppSettings.betaInvitationShown = true
        AppSettings.vehicleType = AppSettings.VehicleType.BICYCLE
        val phone = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A fix before the wizard gives the loop its start, so the first waypoint is at latitude
        // 45.0.
        fix(45.0, 5.0)
        Screen.tap(phone, AppSettings.label("settings"))
        Screen.tap(phone, AppSettings.label("settings_cat_sport"))
        Screen.tap(phone, AppSettings.label("loop_wizard_title"))
        Screen.tap(phone, "40 km")
        Screen.tap(phone, AppSettings.label("loop_next"))
        Screen.tap(phone, AppSettings.label("loop_start"))
        // Waits up to 100 rounds of 50 ms for the loop to reach the watch repository.
        repeat(100) { if (WearLoopRepository.available.value == null) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } }
        val loop = WearLoopRepository.available.value!!
        assertEquals(40f, loop.distanceKm, 0.1f)
        assertEquals(45.0, loop.waypointLats.first(), 1e-4)

        val activity = launch()
        assertShows(activity, "Boucle reçue", "40.0 km", "Plus tard")
        Screen.tap(activity, "Démarrer")
        // Passing every waypoint in order finishes the loop and starts its 30 s auto-stop.
        for (i in 0 until loop.waypointCount) fix(loop.waypointLats[i], loop.waypointLons[i])
        assertShows(activity, "Boucle terminée", "Arrêt auto dans 30 s")

        // The countdown's delays run on the real clock: about 30 s.
        awaitText(activity, "EltaTec", seconds = 40)
        // One raw point per fix sent, which shows that the auto-stop ended and uploaded this trip.
        assertEquals(loop.waypointCount, uploadedTrip().getInt("rawPts"))
    }

    @Test
    fun theCompanionApkSentOverTheDataLayerGoesToThePackageInstaller() {
        // This build embeds no watch APK, so the phone's cascade has nothing to send.
        assertEquals(WearableConnection.CascadeResult.ASSET_MISSING, runBlocking { WearableConnection.installCompanionCascade(app) })

        val apk = byteArrayOf(0x50, 0x4b, 3, 4, 42)
        // Putting an apk asset at /install_companion triggers the watch's install handling.
        val request = PutDataMapRequest.create("/install_companion").apply { dataMap.putAsset("apk", Asset.createFromBytes(apk)) }
        runBlocking { Wearable.getDataClient(app).putDataItem(request.asPutDataRequest()).await() }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The same bytes end up in the cache file.
        assertTrue(File(app.cacheDir, "companion/wear_app.apk").readBytes().contentEquals(apk))
    }
}
