/*
 * Launches the full MainActivity under Robolectric and walks the settings from the dashboard's
 * drawer, checking that each change reaches the dashboard, the stored preferences or a local
 * backend server. The helpers build on Screen: settings() opens a category with two taps and
 * back() undoes both steps, so a test can move between the settings and the dashboard within one
 * activity. Settings live in the AppSettings object, so tests that change a value put it back in a
 * finally block. setUp turns off usage sharing and the leaderboard so that no test uploads unless
 * it opts in.
 */
package com.eltatec.app.ui.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriveSync
import com.eltatec.app.data.GaugeDisplayMode
import com.eltatec.app.data.JylApiClient
import com.eltatec.app.data.Telemetry
import com.eltatec.app.launcher.Screen
import com.eltatec.app.service.EltaTecForegroundService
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
import org.robolectric.shadows.ShadowSettings
import androidx.credentials.CredentialManager
import standin.ApiServer
import standin.DriveStandIn
import java.io.File
import java.time.Duration

/** The settings, the achievements and the trophy leaderboard, opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so that tearDown can destroy whichever activity start() built; it stays null when a
     * test never starts one.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Location is granted up front so that the dashboard starts without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        // Marks the beta invitation as seen so that it does not cover the dashboard.
        AppSettings.betaInvitationShown = true
        AppSettings.setShareUsageStats(false)
        AppSettings.setLeaderboardEnabled(false)
        Telemetry.init(app)
        Telemetry.setCountryIso("FR")
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Five short rounds of idling and sleeping let the work the destroyed activity posted
        // finish before the next test.
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    /** Opens a category of the settings from the dashboard. */
    private fun settings(activity: Activity, category: String) {
        Screen.tap(activity, AppSettings.label("settings"))
        Screen.tap(activity, AppSettings.label(category))
    }

    /** Back from a settings category to the dashboard. */
    private fun back(activity: MainActivity) = repeat(2) { activity.onBackPressedDispatcher.onBackPressed(); ShadowLooper.idleMainLooper() }

    /**
     * The speedometer style, theme and vehicle type draw their gauge on the dashboard at once; the settings list
     * them. (Their menus are popups that keep the looper busy under Robolectric, so the test sets what they set.)
     */
    @Test
    fun gaugeStyleThemeAndVehicleTypeShowOnTheDashboardAtOnce() {
        // Starts from a numeric classic gauge for a car; the finally block returns to these same
        // values.
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.gaugeDisplayMode = GaugeDisplayMode.NUMERIC
        AppSettings.setGaugeTheme("classic")
        try {
            val activity = start()
            settings(activity, "settings_cat_display")
            // The display category lists the gauge mode label together with the current numeric
            // mode.
            assertTrue(Screen.texts(activity).containsAll(listOf(AppSettings.label("settings_gauge_mode_label"), AppSettings.label("gauge_display_mode_numeric"))))
            back(activity)
            val unit = AppSettings.speedUnit()
            // In numeric mode the dashboard prints the speed unit as text.
            Screen.settle { unit in Screen.texts(activity) }
            AppSettings.gaugeDisplayMode = GaugeDisplayMode.ANALOG
            AppSettings.setGaugeTheme("kitt")
            // KITT draws its speed and unit on its canvas: the plain readout's unit goes.
            Screen.settle { unit !in Screen.texts(activity) }
            // For a bicycle, the sport mode shows an altitude label; ALT is used when the label is
            // blank.
            AppSettings.vehicleType = AppSettings.VehicleType.BICYCLE
            AppSettings.gaugeDisplayMode = GaugeDisplayMode.SPORT
            Screen.settle { AppSettings.labelOrBlank("mountain_profile_altitude_label").ifBlank { "ALT" } in Screen.texts(activity) }
            settings(activity, "settings_cat_vehicle")
            assertTrue(AppSettings.label("vehicle_type_bicycle") in Screen.texts(activity))
        } finally {
            AppSettings.vehicleType = AppSettings.VehicleType.CAR
            AppSettings.gaugeDisplayMode = GaugeDisplayMode.NUMERIC
            AppSettings.setGaugeTheme("classic")
        }
    }

    /** Each switch hides or shows its item where the dashboard draws it; the overspeed alert's switch raises its banner. */
    @Test
    fun dashboardItemsFollowTheirSwitches() {
        // Speed limit, weather and toll start shown and overspeed alerts start off, so each tap
        // below flips one switch to its other state.
        AppSettings.setSpeedLimitEnabled(true)
        AppSettings.setShowWeather(true)
        AppSettings.setShowToll(true)
        AppSettings.setOverspeedAlertsEnabled(false)
        try {
            val activity = start()
            // Feeds the dashboard a weather reading and a road context with a 50 limit and a toll
            // 800 m away, then a GPS speed of 90, which is above that limit.
            activity.engine.updateWeather("🌧", 12, 5, false, 61)
            activity.engine.updateRoadContext(50, null, 800, "Péage de Reims", null, "FR", "A4", "Reims", "France", true, null, 0f, false,
                null, null, emptyList(), emptyList(), emptyList(), null)
            activity.engine.updateGpsSpeed(90f)
            Screen.settle { Screen.texts(activity).containsAll(listOf("🌧 12°", "50", "800 m")) }
            // 90 is over the 50 limit, yet with alerts off no warning banner shows.
            assertFalse(Screen.texts(activity).any { "⚠" in it })

            settings(activity, "settings_cat_alerts")
            // Turns overspeed alerts on and the speed-limit display off.
            Screen.tap(activity, AppSettings.label("settings_overspeed_alert"))
            Screen.tap(activity, AppSettings.labelOrBlank("settings_speed_limit").ifBlank { "Limitations de vitesse" })
            back(activity)
            settings(activity, "settings_cat_display")
            // labelOrBlank falls back to the French literal when the label is blank.
            Screen.tap(activity, AppSettings.labelOrBlank("settings_show_weather").ifBlank { "Météo" })
            Screen.tap(activity, AppSettings.labelOrBlank("settings_show_toll").ifBlank { "Péages" })
            back(activity)
            // With alerts on, 90 against the 50 limit raises a banner starting with the warning
            // sign, and the three switched-off items leave the dashboard.
            Screen.settle { Screen.texts(activity).any { it.startsWith("⚠ ") } }
            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), listOf("🌧 12°", "50", "800 m").none { it in texts })
        } finally {
            AppSettings.setSpeedLimitEnabled(true)
            AppSettings.setShowWeather(true)
            AppSettings.setShowToll(true)
            AppSettings.setOverspeedAlertsEnabled(false)
        }
    }

    /** The system back from a screen the settings open (the OSM outbox, the AI settings) returns to the settings. */
    @Test
    fun backFromAScreenTheSettingsOpenReturnsToThem() {
        val activity = start()
        // Each pair is a settings category and an entry in it that opens a screen of its own.
        for ((category, entry) in listOf("settings_cat_privacy" to "settings_osm_outbox", "settings_cat_advanced" to "ai_settings_title")) {
            settings(activity, category)
            Screen.tap(activity, AppSettings.label(entry))
            // The opened screen replaces the category, so the category's title is gone.
            assertFalse(AppSettings.label(category) in Screen.texts(activity))
            // One back press has to return to the category, not close the activity; back() then
            // returns to the dashboard for the next pair.
            activity.onBackPressedDispatcher.onBackPressed()
            Screen.settle(activity)
            assertFalse(activity.isFinishing)
            assertTrue(Screen.texts(activity).containsAll(listOf(AppSettings.label(category), AppSettings.label(entry))))
            back(activity)
        }
    }

    /** A failed sign-in offers the connection again; once linked, the sync switch lets "Sync" upload to Drive. */
    @Test
    fun driveSyncSwitchLetsTheLinkedAccountUpload() {
        // Local server that receives the sync uploads; DriveSync.rootUrl points to it for this
        // test.
        val drive = DriveStandIn(0)
        DriveSync.rootUrl = drive.url()
        // No linked account, sync off and no last sync time, so the screen starts on the connect
        // offer.
        AppSettings.driveSignedInEmail = ""
        AppSettings.setDriveSyncEnabled(false)
        AppSettings.driveLastSyncMs = 0L
        try {
            val activity = start()
            settings(activity, "settings_cat_data")
            // The build has no web client id, so Google's sign-in fails before any account is known.
            Screen.tap(activity, AppSettings.label("cloud_sync_connect"))
            Screen.settle { DriveSync.state.value is DriveSync.SyncState.Failure }
            // After the failure the connect button stays and the sync-now button stays hidden.
            assertTrue(AppSettings.label("cloud_sync_connect") in Screen.texts(activity))
            assertFalse(AppSettings.label("cloud_sync_now") in Screen.texts(activity))

            // Setting the account and calling bootstrap links it without going through the sign-in
            // UI.
            AppSettings.driveSignedInEmail = CredentialManager.account
            DriveSync.bootstrap()
            Screen.settle { AppSettings.label("cloud_sync_now") in Screen.texts(activity) }
            // The title tap turns the sync switch on before the sync-now tap; a recorded last sync
            // time shows that the upload finished.
            Screen.tap(activity, AppSettings.label("cloud_sync_title"))
            Screen.tap(activity, AppSettings.label("cloud_sync_now"))
            Screen.settle { AppSettings.driveLastSyncMs > 0 }
        } finally {
            // Signs out and turns sync off so that later tests start unlinked.
            DriveSync.signOut()
            AppSettings.setDriveSyncEnabled(false)
            drive.stop()
        }
    }

    /** Turned on without the overlay permission, the floating HUD asks for it; granted, the service starts it. */
    @Test
    fun floatingHudSwitchAsksForTheOverlayPermissionThenStartsTheHud() {
        AppSettings.setFloatingHudEnabled(false)
        // The overlay permission starts denied, so turning the HUD on has to ask for it.
        ShadowSettings.setCanDrawOverlays(false)
        try {
            val activity = start()
            settings(activity, "settings_cat_display")
            // Drains the activities started earlier so that the next one read is the permission
            // request.
            while (shadowOf(activity).nextStartedActivityForResult != null) Unit
            Screen.tap(activity, AppSettings.labelOrBlank("settings_floating_hud").ifBlank { "Compteur flottant" })
            val ask = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)
            // The permission is granted before the result comes back.
            ShadowSettings.setCanDrawOverlays(true)
            // Drains the services already started so that the next one read is the one started by
            // this result.
            while (shadowOf(app).nextStartedService != null) Unit
            // The result is canceled, yet the service starts: the outcome follows the permission
            // state, not the result code.
            shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, Intent())
            ShadowLooper.idleMainLooper()
            assertEquals(EltaTecForegroundService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
            assertTrue(AppSettings.floatingHudEnabled)
        } finally {
            AppSettings.setFloatingHudEnabled(false)
            ShadowSettings.setCanDrawOverlays(false)
        }
    }

    @Test
    fun achievementsScreenShowsAnUnlockedTrophy() {
        val activity = start()
        // Checking after a trip unlocks a first trophy, which the screen then counts as 1 / 3 and
        // shows with the BRONZE tier.
        activity.driverAid!!.achievementManager.checkAfterTrip()
        Screen.tap(activity, AppSettings.label("achievements_title"))
        Screen.settle { "1 / 3" in Screen.texts(activity) }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), AppSettings.label("ach_trips_name") in texts && "BRONZE" in texts)
    }

    @Test
    fun leaderboardRanksTwoDevicesAndKeepsTheCooldown() {
        val server = ApiServer().apply { start() }
        try {
            // Points the backend at the local server, which records each request and each uploaded
            // score.
            AppSettings.backendApiUrl = server.url + "/EltaTec/api/get_peage.php"
            AppSettings.setLeaderboardEnabled(true)
            AppSettings.setLeaderboardDisplayName("Alice")
            val activity = start()
            val trophies = activity.driverAid!!.achievementManager
            // Opting in uploads at once: this device has one bronze trophy.
            trophies.checkAfterTrip()
            AppSettings.setShareUsageStats(true)
            // The opt-in upload is this device's first score on the server.
            Screen.settle { server.scores.size == 1 }
            // Another device uploads three points.
            val upload = server.url + "/EltaTec/api/trophies_upload.php"
            // Posted straight to the server as a second device with 3 points, 1 silver and 1
            // bronze.
            JylApiClient.postFormDetailed(upload, mapOf("DeviceId" to "device-b", "DisplayName" to "Bob", "TotalPoints" to "3", "SilverCount" to "1", "BronzeCount" to "1"))
            // A new tier within the day's cooldown is not sent.
            trophies.checkAfterSpeedSample(95f)
            // About 400 ms of idling and sleeping gives a blocked upload time to show up if it
            // were sent.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            // Two uploads: this device's opt-in upload and the other device's post; the new tier
            // adds none.
            assertEquals(2, server.requests.count { it.path.endsWith("trophies_upload.php") })

            Screen.tap(activity, AppSettings.label("leaderboard_drawer_entry"))
            Screen.settle { "Alice" in Screen.texts(activity) }
            val texts = Screen.texts(activity)
            // The other device, with 3 points against this device's single bronze, must be listed
            // above it.
            assertTrue(texts.toString(), texts.indexOf("Bob") in 0 until texts.indexOf("Alice"))
        } finally {
            server.close()
        }
    }

    @Test
    fun settingChangedOnTheScreenIsReadBackAfterARestart() {
        // Starts on, so the tap below turns it off.
        AppSettings.setSchoolAlertsEnabled(true)
        val activity = start()
        Screen.tap(activity, AppSettings.label("settings"))
        Screen.tap(activity, AppSettings.label("settings_cat_alerts"))
        Screen.tap(activity, AppSettings.label("settings_school_alerts"))
        // Reads the stored preference directly; because the default is true, false means the tap
        // wrote it.
        assertFalse(app.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE).getBoolean("school_alerts_enabled", true))
        // Re-init reloads AppSettings from the preferences, as a restart would.
        AppSettings.init(app)
        assertFalse(AppSettings.schoolAlertsEnabled)
    }

    @Test
    fun updateCheckAsksTheBackendAndItsBlankLiteralsReportNoUpdate() {
        val versions = File.createTempFile("versions", ".json").apply {
            writeText("""{"com.eltatec.app": {"version": "9.9.9", "url": "https://example.org/eltatec.apk", "size": 1, "publishedAt": 1}}""")
        }
        // The server answers update checks from this versions file.
        val server = ApiServer(versions).apply { start() }
        try {
            AppSettings.backendApiUrl = server.url + "/EltaTec/api/get_peage.php"
            // Only the check the settings force, not the automatic one at start.
            AppSettings.autoUpdateCheckEnabled = false
            val activity = start()
            Screen.tap(activity, AppSettings.label("settings"))
            Screen.tap(activity, AppSettings.label("settings_cat_general"))
            Screen.tap(activity, AppSettings.label("settings_check_updates"))
            Screen.settle { AppSettings.label("update_check_uptodate") in Screen.texts(activity) }
            // Exactly one check_update request, carrying the app's package as pkg.
            assertEquals(listOf("com.eltatec.app"), server.requests.filter { it.path.endsWith("check_update.php") }.map { it.query["pkg"] })
        } finally {
            server.close()
            versions.delete()
        }
    }
}
