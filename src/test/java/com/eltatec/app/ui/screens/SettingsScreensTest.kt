package com.eltatec.app.ui.screens

import android.Manifest
import android.content.Context
import android.os.Looper
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.JylApiClient
import com.eltatec.app.data.Telemetry
import com.eltatec.app.launcher.Screen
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
import standin.ApiServer
import java.io.File
import java.time.Duration

/** The settings, the achievements and the trophy leaderboard, opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        AppSettings.betaInvitationShown = true
        AppSettings.setShareUsageStats(false)
        AppSettings.setLeaderboardEnabled(false)
        Telemetry.init(app)
        Telemetry.setCountryIso("FR")
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    @Test
    fun achievementsScreenShowsAnUnlockedTrophy() {
        val activity = start()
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
            AppSettings.backendApiUrl = server.url + "/EltaTec/api/get_peage.php"
            AppSettings.setLeaderboardEnabled(true)
            AppSettings.setLeaderboardDisplayName("Alice")
            val activity = start()
            val trophies = activity.driverAid!!.achievementManager
            // Opting in uploads at once: this device has one bronze trophy.
            trophies.checkAfterTrip()
            AppSettings.setShareUsageStats(true)
            Screen.settle { server.scores.size == 1 }
            // Another device uploads three points.
            val upload = server.url + "/EltaTec/api/trophies_upload.php"
            JylApiClient.postFormDetailed(upload, mapOf("DeviceId" to "device-b", "DisplayName" to "Bob", "TotalPoints" to "3", "SilverCount" to "1", "BronzeCount" to "1"))
            // A new tier within the day's cooldown is not sent.
            trophies.checkAfterSpeedSample(95f)
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            assertEquals(2, server.requests.count { it.path.endsWith("trophies_upload.php") })

            Screen.tap(activity, AppSettings.label("leaderboard_drawer_entry"))
            Screen.settle { "Alice" in Screen.texts(activity) }
            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), texts.indexOf("Bob") in 0 until texts.indexOf("Alice"))
        } finally {
            server.close()
        }
    }

    @Test
    fun settingChangedOnTheScreenIsReadBackAfterARestart() {
        AppSettings.setSchoolAlertsEnabled(true)
        val activity = start()
        Screen.tap(activity, AppSettings.label("settings"))
        Screen.tap(activity, AppSettings.label("settings_cat_alerts"))
        Screen.tap(activity, AppSettings.label("settings_school_alerts"))
        assertFalse(app.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE).getBoolean("school_alerts_enabled", true))
        AppSettings.init(app)
        assertFalse(AppSettings.schoolAlertsEnabled)
    }

    @Test
    fun updateCheckAsksTheBackendAndItsBlankLiteralsReportNoUpdate() {
        val versions = File.createTempFile("versions", ".json").apply {
            writeText("""{"com.eltatec.app": {"version": "9.9.9", "url": "https://example.org/eltatec.apk", "size": 1, "publishedAt": 1}}""")
        }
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
            assertEquals(listOf("com.eltatec.app"), server.requests.filter { it.path.endsWith("check_update.php") }.map { it.query["pkg"] })
        } finally {
            server.close()
            versions.delete()
        }
    }
}
