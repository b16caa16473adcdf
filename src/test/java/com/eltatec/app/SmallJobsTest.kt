/*
 * Robolectric tests that check the dashboard's smaller features from start to finish: the sport
 * lock, the SOS dialog, media controls, spoken commands through the voice-wheel media session,
 * community and OSM reports, the usage heartbeat and do-not-disturb. setUp puts the app in French
 * with a car profile. Each test then sets its own AppSettings before start() builds and resumes
 * MainActivity, and uses Screen.settle to wait for the visible or stored effect. close() tears
 * down whichever activity the test built and drains the main looper. Tests that turn on a setting
 * or point the app at a local server undo that in finally, so the next test starts from the setUp
 * state.
 */
package com.eltatec.app

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.session.MediaSession
import android.os.Bundle
import android.provider.Settings
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.Trip
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.vehicle.EnergyFill
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import android.speech.tts.TextToSpeech
import org.robolectric.shadows.ShadowTextToSpeech
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.data.media.MediaPlaybackController
import com.eltatec.app.data.osm.OsmNoteClient
import com.eltatec.app.data.osm.OsmOutboxDatabase
import com.eltatec.app.launcher.Device
import com.eltatec.app.launcher.Screen
import com.eltatec.app.service.MediaNotificationListener
import com.eltatec.app.service.VoiceWheelMediaSession
import com.eltatec.app.ui.screens.OsmReportManageScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import standin.ApiServer
import standin.OsmNotesServer

/** The dashboard's smaller jobs: sport lock, SOS, media controls, voice report, OSM outbox, heartbeat, driving mode. */
@RunWith(RobolectricTestRunner::class)
class SmallJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the activity being driven, so close() can tear it down. This also covers the bare
     * ComponentActivity of the OSM test. Null means there is nothing to close.
     */
    private var controller: ActivityController<*>? = null

    @Before
    fun setUp() {
        // Granted before any activity starts, so the app may use the fixes that feed() simulates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        // French, because the assertions match French screen texts and spoken answers.
        AppSettings.setLanguage(AppSettings.Language.FR)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.betaInvitationShown = true
        // Detached both here and in tearDown, so a media session attached in one test does not
        // carry into the next.
        MediaPlaybackController.detach()
    }

    @After
    fun tearDown() {
        close()
        MediaPlaybackController.detach()
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The controller is kept
     * for close().
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    private fun close() {
        // When no controller is held, the safe-call chain yields null and the function returns
        // early. A held controller comes back from destroy() non-null, so the code goes on to
        // clear it.
        controller?.pause()?.stop()?.destroy() ?: return
        controller = null
        // Five idle passes with a 20 ms sleep each, about 100 ms in all. This lets work posted
        // during destroy run before the test asserts or the next test starts. The driving-mode
        // test depends on it to see the filter restored.
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Speeds are in m/s: 5 is 18 km/h and 20 is 72 km/h. The fix is stamped with the current time.
     */
    private fun feed(lat: Double, lon: Double, speedMs: Float) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; speed = speedMs; time = System.currentTimeMillis()
        })

    @Test
    fun sportLockCoversTheScreenOfABicycleAboveItsSpeed() {
        AppSettings.vehicleType = AppSettings.VehicleType.BICYCLE
        AppSettings.setSportLockButtonEnabled(true)
        val activity = start()
        // With no fix fed yet, the lock is not on screen.
        assertFalse("Glisser pour déverrouiller" in Screen.texts(activity))
        // 5 m/s (18 km/h) on a bicycle is expected to bring up the lock overlay.
        feed(49.259, 4.032, 5f)
        Screen.settle { "Glisser pour déverrouiller" in Screen.texts(activity) }
    }

    @Test
    fun sosButtonOpensTheAssistanceDialogThatCloses() {
        AppSettings.setSosButtonEnabled(true)
        val activity = start()
        Screen.tap(activity, "SOS")
        Screen.settle { "Demande d'assistance" in Screen.texts(activity) }
        Screen.tap(activity, "Fermer")
        Screen.settle { "Demande d'assistance" !in Screen.texts(activity) }
    }

    @Test
    fun mediaControlsSendPlayPauseToTheActiveSession() {
        val sent = mutableListOf<String>()
        // Every command the playing session receives is appended to sent.
        Device().play("Roxanne") { sent += it }
        // Listing MediaNotificationListener in enabled_notification_listeners gives the app's
        // listener access to the playing session.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, MediaNotificationListener::class.java).flattenToString())
        AppSettings.setMediaPlayerEnabled(true)
        try {
            val activity = start()
            // Waits until the title is shown, so the Pause control exists before it is tapped.
            Screen.settle { "Roxanne" in Screen.texts(activity) }
            tapDescription(activity, "Pause")
            assertEquals("pause", sent.last())
        } finally {
            AppSettings.setMediaPlayerEnabled(false)
        }
    }

    /** Clicks the clickable node around the icon described [description]. */
    private fun tapDescription(activity: MainActivity, description: String) {
        // Every semantics node of every Compose root found under the decor view.
        val found = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { found += n; n.children.forEach(::walk) }
        fun roots(v: View) {
            // The unmerged tree is walked, so an icon keeps its own content description instead of
            // having it merged into its clickable parent.
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        roots(activity.window.decorView)
        // ContentDescription is a list, so the description must equal one of its entries exactly.
        var hit = found.firstOrNull { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        // Walks up from the icon to the nearest ancestor that has a click action.
        while (hit != null && SemanticsActions.OnClick !in hit.config) hit = hit.parent
        // Throws if no node matches or no ancestor is clickable, which fails the test.
        hit!!.config[SemanticsActions.OnClick].action!!()
    }

    /** A press of the steering-wheel button, as the system hands it to the voice-wheel session, then [text] said. */
    private fun sayToTheWheel(text: String): VoiceWheelMediaSession {
        val wheel = VoiceWheelMediaSession(app).apply { start() }
        // The private session field is read by reflection.
        val session: MediaSession = ReflectionHelpers.getField(wheel, "session")
        // The session's mCallback field holds a wrapper whose own mCallback is the Callback the
        // wheel session registered. The button event is handed to that Callback directly.
        val callback: MediaSession.Callback = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(session, "mCallback"), "mCallback")
        callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        hear(text)
        return wheel
    }

    /** [text] said to the recognizer that listens, not to one that has heard already. */
    private fun hear(text: String) {
        // Waits for a recognizer that is not destroyed. After a result, the previous recognizer is
        // destroyed, so a follow-up utterance must go to the newly created one.
        Screen.settle { ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { !shadowOf(it).isDestroyed } == true }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            // A single recognition candidate: the given text.
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
        })
    }

    @Test
    fun spokenFillIsRecordedAtTheOdometerAndTheRangeSpoken() {
        VehicleEnergyStore.init(app)
        // Reset first, so the only fill later in recentFills is the spoken one.
        VehicleEnergyStore.reset()
        VehicleEnergyStore.setKind(FuelKind.GASOLINE)
        // The expected range of 1000 km is this 50 L tank at 5 L/100 km: 50 / 5 × 100.
        VehicleEnergyStore.setTankCapacityL(50f)
        VehicleEnergyStore.setConsLitersPer100(5f)
        // The odometer is the recorded trips' distance: one more trip of 300 km.
        val db = TripDatabase.get(app)
        // Summed before the new trip is inserted, then 300 km is added for that trip.
        val odometer = db.allTrips().sumOf { it.distanceKm.toDouble() }.toFloat() + 300f
        val now = System.currentTimeMillis()
        // A 300 km trip that ended now and began four hours earlier.
        db.insertBackupTrip(Trip(0L, now - 4 * 3_600_000L, now, 300f, 0f, null, 75f, 130f, null, null, null, null, null, null, false, null, "CAR"))
        start()
        AlertSoundManager().attachContext(app)
        // Read after attachContext, so it is the newest engine. Its init listener is called with
        // SUCCESS by hand; the answers are then read from spokenTextList.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).apply { onInitListener.onInit(TextToSpeech.SUCCESS) }
        val wheel = sayToTheWheel("J'ai fait le plein de 15 litres à 1,85")
        Screen.settle { "Autonomie estimée : 1000 km." in tts.spokenTextList }
        val fill = VehicleEnergyStore.state.recentFills.single()
        // The store's own timestamp is reused, and the rest must match: the computed odometer, a
        // full fill, 15 L and a price of 1.85.
        assertEquals(EnergyFill(fill.timestamp, odometer, EnergyFill.FillKind.FUEL_PLEIN, 15f, 0f, 1.85f), fill)
        wheel.stop()
    }

    @Test
    fun spokenCommandsAreDoneAndAnswered() {
        val activity = start()
        AlertSoundManager().attachContext(app)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).apply { onInitListener.onInit(TextToSpeech.SUCCESS) }
        // Stopped as soon as the utterance has been delivered; the spoken answer is awaited
        // afterwards.
        sayToTheWheel("Démarre le trajet").stop()
        Screen.settle { "Trajet démarré." in tts.spokenTextList }
        assertTrue(activity.driverAid!!.tripRecorder.currentTripIdSnapshot() != null)
        sayToTheWheel("J'ai rechargé à quatre-vingts pour cent").stop()
        // A percentage said in words gets the bad-amount answer. It is looked up by label so it
        // follows the language.
        Screen.settle { AppSettings.label("voice_charge_bad_amount") in tts.spokenTextList }
        // A business trip said at the wheel is the tie's: the dashboard's end of trip asks for the client.
        sayToTheWheel("Démarre un trajet pro").stop()
        Screen.settle { AppSettings.businessTripActive }
        // The bug report: asked, the next utterance is its comment, shared through the chooser.
        sayToTheWheel("Signaler un bug").stop()
        // Goes to the recognizer opened after the question.
        hear("La carte reste noire")
        Screen.settle { "Rapport envoyé. Merci !" in tts.spokenTextList }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text starts with the spoken comment on its own line.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("La carte reste noire\n"))
    }

    @Test
    fun spokenReportIsFiledAtTheFedPosition() = runBlocking {
        val repo = CommunityRepository.get(app)
        AppSettings.communityEnabled = true
        // Wiped so that single() below sees only this report.
        repo.wipeAll()
        try {
            start()
            // 20 m/s, 72 km/h.
            feed(48.86, 2.34, 20f)
            val wheel = sayToTheWheel("Accident sur la voie de gauche")
            // The condition needs a suspend call, so it runs its own runBlocking.
            Screen.settle { runBlocking { repo.pendingPushReports().isNotEmpty() } }
            val report = repo.pendingPushReports().single()
            assertEquals(ReportType.ACCIDENT, report.type)
            assertEquals(48.86, report.lat, 1e-9)
            assertEquals(2.34, report.lon, 1e-9)
            // The text after the matched category becomes the description.
            assertEquals("sur la voie de gauche", report.description)
            wheel.stop()
        } finally {
            AppSettings.communityEnabled = false
        }
    }

    @Test
    fun osmCorrectionIsSentAsANoteAndLeavesTheOutbox() {
        val outbox = OsmOutboxDatabase.get(app)
        // Every queued row is deleted, so an empty outbox later means this report was sent.
        outbox.all().forEach { outbox.delete(it.id) }
        val notes = OsmNotesServer().apply { start() }
        // Notes are posted to the local notes server.
        OsmNoteClient.url = notes.url + "/api/0.6/notes"
        AppSettings.communityEnabled = true
        AppSettings.setOsmContributionEnabled(true)
        try {
            runBlocking { CommunityRepository.get(app).createReport(ReportType.WRONG_SPEED_LIMIT, 49.25, 4.03, "limite 70, pas 90") }
            // A bare activity hosts only the management screen. It is still kept in controller so
            // close() destroys it.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { controller = it }.get()
            activity.setContent { OsmReportManageScreen {} }
            Screen.settle { "Envoyer à OSM" in Screen.texts(activity) }
            Screen.tap(activity, "Envoyer à OSM")
            Screen.settle { outbox.all().isEmpty() }
            // The server numbers this first note 1. The description is prefixed with the tag name.
            assertEquals(OsmNotesServer.Note(1, 49.25, 4.03, "maxspeed: limite 70, pas 90"), notes.notes.single())
        } finally {
            AppSettings.communityEnabled = false
            AppSettings.setOsmContributionEnabled(false)
            notes.close()
        }
    }

    @Test
    fun startPingsTheHeartbeatWhileUsageStatsAreShared() {
        val server = ApiServer().apply { start() }
        // The previous backend URL is kept and restored in finally.
        val backend = AppSettings.backendApiUrl
        AppSettings.backendApiUrl = server.url + "/EltaTec/api/get_peage.php"
        AppSettings.setShareUsageStats(true)
        try {
            start()
            // Pings are added on the server's thread, so the list is read under the server's lock.
            Screen.settle { synchronized(server) { server.pings.isNotEmpty() } }
            // The ping itself is the failure message.
            assertTrue(server.pings.first(), "DeviceId=" + Telemetry.deviceId() in server.pings.first())
            assertTrue(server.pings.first(), "AppVersion=2.9.10" in server.pings.first())
        } finally {
            AppSettings.setShareUsageStats(false)
            AppSettings.backendApiUrl = backend
            server.close()
        }
    }

    @Test
    fun drivingModeHoldsDoNotDisturbWhileTheDashboardRuns() {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        // With policy access granted, the app is allowed to change the interruption filter.
        shadowOf(nm).setNotificationPolicyAccessGranted(true)
        // Starts from ALL, so the PRIORITY seen later comes from the app.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        AppSettings.setDrivingModeEnabled(true)
        try {
            start()
            Screen.settle { nm.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY }
            close()
            // Checked right after close() with no settle; close()'s looper drain is what lets the
            // restore land.
            assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.currentInterruptionFilter)
        } finally {
            AppSettings.setDrivingModeEnabled(false)
        }
    }
}
