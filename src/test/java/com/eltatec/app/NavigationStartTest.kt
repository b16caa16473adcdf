/*
 * Checks where the dashboard starts navigation under Robolectric. The drawer's navigate-to entry
 * opens the destination dialog. NavSimulator drives the navigation gauge until its banner is
 * tapped, and the trip button ends an active destination. setUp grants location, turns on the
 * gauge with the navigation theme and builds one activity per test. tearDown stops NavSimulator,
 * shared across tests, before ending the activity and draining the main looper. Waits go through a
 * local settle that fails with a description.
 */
package com.eltatec.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.NavSimulator
import com.eltatec.app.launcher.Screen
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Where the dashboard starts navigation: the drawer's "navigate to", and the simulator on the navigation gauge with its stop banner. */
@RunWith(RobolectricTestRunner::class)
class NavigationStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AppSettings.init(app)
        AppSettings.betaInvitationShown = true
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.setGaugeMode(true)
        AppSettings.setGaugeTheme("navigation")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        NavSimulator.stop()
        controller.pause().stop().destroy()
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks, so it gives
     * up after at least 5 s.
     */
    private fun settle(what: String, done: () -> Boolean) {
        repeat(200) { if (done()) return; ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * A dialog has its own window. This walks the latest showing dialog's views for Compose roots,
     * lays them out and collects the text of every unmerged semantics node. It returns an empty
     * list when no dialog is showing.
     */
    private fun dialogTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) { out += n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }; n.children.forEach(::walk) }
        fun roots(v: View) {
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); walk(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { roots(it.window!!.decorView) }
        return out
    }

    @Test
    fun drawerNavigateToOpensTheDestinationDialog() {
        // Falls back to the French title when the label is blank.
        Screen.tap(controller.get(), AppSettings.labelOrBlank("nav_to_drawer_title").ifBlank { "Naviguer vers…" })
        settle("the destination dialog") { AppSettings.label("nav_to_search_btn") in dialogTexts() }
    }

    @Test
    fun simulatorDrivesTheNavigationGaugeAndStopsFromItsBanner() {
        val activity = controller.get()
        activity.startNavSimulator()
        val banner = AppSettings.label("demo_tap_to_stop")
        // The gauge shows the next maneuver's road and the route's progress, then the banner stops the run.
        settle("the gauge's next road and progress") {
            // The route's progress is recognized by its trailing " %".
            Screen.texts(activity).let { it.containsAll(listOf(banner, "Rue Chanzy")) && it.any { text -> text.endsWith(" %") } }
        }
        Screen.tap(activity, banner)
        settle("the simulator to stop") { !NavSimulator.running.value && banner !in Screen.texts(activity) }
    }

    @Test
    fun tripButtonWhileNavigatingEndsTheNavigation() {
        val activity = controller.get()
        // An active destination turns the trip button into stop.
        AppSettings.setActiveDestination(49.25, 4.03, "Cathédrale")
        settle("the navigation's button") { AppSettings.label("trip_action_stop") in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("trip_action_stop"))
        settle("the start button") { !AppSettings.hasActiveDestination() && AppSettings.label("trip_action_start") in Screen.texts(activity) }
    }
}
