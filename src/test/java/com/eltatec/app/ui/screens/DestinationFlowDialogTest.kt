/*
 * Drives the destination dialog under Robolectric against local geocoding and routing servers fed
 * from the /nav test data, with the current position set through Telemetry. show() hosts the
 * dialog in a bare activity. The helpers read and act on the Compose semantics tree of the latest
 * dialog window: tap() and type() idle the main looper after each action, while awaitText() and
 * awaitRoute() poll because the search and the route answer on other threads. Each test checks
 * both the screen and what the servers received, so tearDown clears the active destination and
 * closes both servers.
 */
package com.eltatec.app.ui.screens

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.LatLon
import com.eltatec.app.data.OsrmRouter
import com.eltatec.app.data.Telemetry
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.NominatimServer
import standin.RoutingServer
import java.io.File
import java.util.concurrent.TimeUnit

/** "Navigate to…" against the Nominatim and routing stand-ins, from the west end of Rue de Vesle in Reims. */
@RunWith(RobolectricTestRunner::class)
class DestinationFlowDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets freshly started servers with
     * empty request logs; tearDown closes them.
     */
    private val router = RoutingServer(data("roads.json")).apply { start() }
    private val nominatim = NominatimServer(data("places.json")).apply { start() }
    /**
     * Set only by the dialog's onDismiss, which the OK tap has to trigger.
     */
    private var dismissed = false
    private val cathedral = "Cathédrale Notre-Dame de Reims, Rue Chanzy, Reims, France"

    private fun data(name: String) = File(javaClass.getResource("/nav/$name")!!.toURI())

    @Before
    fun setUp() {
        AppSettings.init(app)
        AppSettings.routingServerUrl = router.url
        AppSettings.nominatimUrl = nominatim.url
        // This fix is where the route starts: the router request puts it longitude first with six
        // decimals, as 4.025000,49.253000.
        Telemetry.setLatestFix(LatLon(49.2530, 4.0250))
    }

    private fun show() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { DestinationFlowDialog(onDismiss = { dismissed = true }) }
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        // Clears the destination that the first and last tests start, so no route carries into the
        // next test.
        AppSettings.clearActiveDestination()
        router.close()
        nominatim.close()
    }

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        // Visits every view under the dialog's decor view and collects the semantics tree of each
        // Compose root it finds, unmerged so that text inside a button stays on its own node.
        fun roots(v: View) {
            // Robolectric draws nothing, and Compose lays out a changed screen when it draws.
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); walk(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        roots(ShadowDialog.getLatestDialog().window!!.decorView)
        return out
    }

    private fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the innermost clickable node around the text or icon description [text]. */
    private fun tap(text: String) {
        var hit: SemanticsNode? = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        } ?: error("no \"$text\" on screen: ${texts()}")
        // Text usually sits on a child of the clickable node, so this climbs to the nearest
        // ancestor that has an OnClick action; if there is none, hit!! throws.
        while (hit != null && SemanticsActions.OnClick !in hit.config) hit = hit.parent
        hit!!.config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    private fun type(text: String) {
        // The first node with SetText is the dialog's search field, and setting the text this way
        // bypasses the keyboard.
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    private fun awaitText(text: String) {
        // Runs up to 100 rounds, each idling the looper for 50 ms and then sleeping 50 ms of real
        // time, because the search results arrive from another thread.
        repeat(100) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); if (text in texts()) return; Thread.sleep(50) }
        throw AssertionError("no \"$text\" on screen: ${texts()}")
    }

    private fun awaitRoute() {
        // Polls for about 5 s and returns silently either way; the assertions after it report a
        // missing route.
        repeat(100) { if (OsrmRouter.stepsFlow.value.isNotEmpty()) return; Thread.sleep(50) }
    }

    @Test
    fun searchedDestinationStartsTheRouteFromTheCurrentPosition() {
        show()
        type("cathédrale reims")
        tap(AppSettings.label("nav_to_search_btn"))
        awaitText(cathedral)
        // Only the matching result is listed; the other cathedral's label must not appear.
        assertFalse("Cathédrale Notre-Dame de Paris, Paris, France" in texts())
        tap(cathedral)
        tap(AppSettings.label("ok"))
        assertTrue(dismissed)
        assertEquals(cathedral, AppSettings.destinationLabel)
        // Choosing a result also puts it first among the recent destinations.
        assertEquals(cathedral, AppSettings.recentDestinations.first().label)
        awaitRoute()
        // single() demands exactly one route request, going from the fix to the chosen place.
        assertTrue(router.requests.single().startsWith("/route/v1/driving/4.025000,49.253000;4.029000,49.250000?"))
        assertEquals("Rue Chanzy", OsrmRouter.stepsFlow.value[1].roadName)
    }

    @Test
    fun emptySearchShowsNothingAndStartsNothing() {
        show()
        type("   ")
        tap(AppSettings.label("nav_to_search_btn"))
        // Gives any background search time to run before the test checks that none did.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertTrue(AppSettings.label("nav_to_search_btn") in texts())  // still the search step, no result list
        // A blank query sends nothing to either server and sets no destination.
        assertEquals(emptyList<String>(), nominatim.requests)
        assertEquals(emptyList<String>(), router.requests)
        assertFalse(AppSettings.hasActiveDestination())
    }

    @Test
    fun recentDestinationMadeFavouriteMovesToFavouritesAndStartsTheRoute() {
        // Seeded before show() so that the dialog opens with a recent list.
        AppSettings.addRecentDestination(49.2500, 4.0290, "Cathédrale")
        show()
        assertTrue(texts().toString(), AppSettings.label("nav_to_recent") in texts())
        // The tap flags the recent entry as a favourite; afterwards only the favourites section is
        // listed and the entry carries isFavorite.
        tap(AppSettings.label("nav_to_favorites"))
        val shown = texts()
        assertTrue(shown.toString(), AppSettings.label("nav_to_favorites") in shown && AppSettings.label("nav_to_recent") !in shown)
        assertTrue(AppSettings.recentDestinations.single().isFavorite)
        tap("Cathédrale")
        tap(AppSettings.label("ok"))
        awaitRoute()
        // Same start and end as the searched case, because the saved entry keeps the latitude and
        // longitude given to addRecentDestination.
        assertTrue(router.requests.single().startsWith("/route/v1/driving/4.025000,49.253000;4.029000,49.250000?"))
    }
}
