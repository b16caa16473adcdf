package com.eltatec.app.ui.screens

import android.Manifest
import android.content.Context
import android.os.Looper
import com.eltatec.app.MainActivity
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.launcher.Screen
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** Achievements and the trophy leaderboard, opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner::class)
class TrophiesTest {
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

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun achievementsScreenShowsAnUnlockedTrophy() {
        val activity = start()
        activity.driverAid!!.achievementManager.checkAfterTrip()
        Screen.tap(activity, AppSettings.label("achievements_title"))
        settle { "1 / 3" in Screen.texts(activity) }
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
            // Opting in uploads at once: Alice's device has one bronze trophy.
            trophies.checkAfterTrip()
            AppSettings.setShareUsageStats(true)
            settle { server.scores.size == 1 }
            // A second device: its own id and upload history, two more tiers.
            app.getSharedPreferences("eltatec_telemetry", Context.MODE_PRIVATE).edit().putString("device_id", "device-b").commit()
            app.getSharedPreferences("eltatec_leaderboard", Context.MODE_PRIVATE).edit().clear().commit()
            AppSettings.setLeaderboardDisplayName("Bob")
            trophies.checkAfterSpeedSample(95f)
            settle { server.scores.size == 2 }
            // A new tier within the day's cooldown is not sent.
            trophies.checkAfterCommunityReport("hazard")
            settle { trophies.newlyUnlocked.value?.id == "reporter" }
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
            assertEquals(2, server.requests.count { it.path.endsWith("trophies_upload.php") })

            Screen.tap(activity, AppSettings.label("leaderboard_drawer_entry"))
            settle { "Alice" in Screen.texts(activity) }
            val texts = Screen.texts(activity)
            assertTrue(texts.toString(), texts.indexOf("Bob") in 0 until texts.indexOf("Alice"))
        } finally {
            server.close()
        }
    }
}
