package com.eltatec.app.data

import android.speech.tts.TextToSpeech
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import standin.NominatimServer
import standin.RoutingServer
import java.io.File
import java.util.Locale

/** Destination, route and turn-by-turn voice against the routing and Nominatim stand-ins; the simulator. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val router = RoutingServer(data("roads.json")).apply { start() }
    private val nominatim = NominatimServer(data("places.json")).apply { start() }
    private lateinit var voice: AlertSoundManager

    private fun data(name: String) = File(javaClass.getResource("/nav/$name")!!.toURI())

    @Before
    fun setUp() {
        AppSettings.init(app)
        AppSettings.routingServerUrl = router.url
        AppSettings.nominatimUrl = nominatim.url
        voice = AlertSoundManager().apply { attachContext(app) }
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        TurnByTurnEngine.start(voice)
    }

    @After
    fun tearDown() {
        NavSimulator.stop()
        waitFor("the simulator to stop") { !NavSimulator.running.value }
        AppSettings.clearActiveDestination()
        router.close()
        nominatim.close()
    }

    /** What [voice] said (its own engine: a TTS that lingering work of an earlier test makes later is not it). */
    private fun spoken(): List<String> = shadowOf(ReflectionHelpers.getField<TextToSpeech>(voice, "tts")).spokenTextList

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /** Searches the cathedral, sets it as the destination and routes to it from the west end of Rue de Vesle. */
    private fun routeToCathedral(): NominatimGeocoder.Match = runBlocking {
        val match = NominatimGeocoder.search(app, "cathedrale reims", countryHint = "FR").first()
        AppSettings.setActiveDestination(match.lat, match.lon, match.displayName)
        OsrmRouter.start(49.2530, 4.0250, match.lat, match.lon, AppSettings.vehicleType).join()
        // The engine arms from the new steps on its own collector; a fix at the start shows when it has.
        waitFor("the engine to arm") { TurnByTurnEngine.onUserFix(49.2530, 4.0250, 30f, 90f); TurnByTurnEngine.activeStep.value != null }
        match
    }

    @Test
    fun searchedDestinationGivesRouteWhoseFixesAdvanceAndSpeakTheTurns() {
        val match = routeToCathedral()
        assertEquals("Cathédrale Notre-Dame de Reims, Rue Chanzy, Reims, France", match.displayName)
        assertTrue(router.requests.single().startsWith("/route/v1/driving/4.025000,49.253000;4.029000,49.250000?steps=true"))
        val steps = OsrmRouter.stepsFlow.value
        assertEquals(listOf("depart", "turn", "arrive"), steps.map { it.maneuverType })
        assertEquals("right", steps[1].maneuverModifier)
        assertEquals(624.0, steps.sumOf { it.distanceM }.toDouble(), 2.0)
        assertEquals(1, TurnByTurnEngine.activeStep.value?.stepIndex)

        // Along Rue de Vesle to the corner (lon 4.0290), then down Rue Chanzy to the cathedral.
        for (lon in listOf(4.0265, 4.0283, 4.0287)) TurnByTurnEngine.onUserFix(49.2530, lon, 30f, 90f)
        TurnByTurnEngine.onUserFix(49.2515, 4.0290, 30f, 180f)
        assertEquals(2, TurnByTurnEngine.activeStep.value?.stepIndex)
        TurnByTurnEngine.onUserFix(49.2502, 4.0290, 30f, 180f)
        val right = AppSettings.label("turn_right").lowercase(Locale.ROOT)
        assertTrue(spoken().toString(), spoken().any { right in it && "Rue Chanzy" in it })
        assertEquals(AppSettings.label("turn_arrive"), spoken().last())
        assertEquals(null, TurnByTurnEngine.activeStep.value)

        // After a restart, the route comes back from the destination's stored steps.
        OsrmRouter.setStepsForTesting(emptyList())
        OsrmRouter.restoreFromDisk()
        assertEquals(steps, OsrmRouter.stepsFlow.value)
    }

    @Test
    fun leavingTheRouteRecomputesItFromWhereTheDriverIs() {
        routeToCathedral()
        // 330 m north of the route, on Boulevard de la Paix: off route at once, rerouted on the next fix.
        TurnByTurnEngine.onUserFix(49.2560, 4.0250, 30f, 0f)
        TurnByTurnEngine.onUserFix(49.2560, 4.0250, 30f, 0f)
        waitFor("the new route") { OsrmRouter.stepsFlow.value.first().lat == 49.2560 }
        assertTrue(router.requests[1].startsWith("/route/v1/driving/4.025000,49.256000;4.029000,49.250000?"))
        assertEquals(listOf("Boulevard de la Paix", "Rue de Vesle", "Rue Chanzy", "Rue Chanzy"),
            OsrmRouter.stepsFlow.value.map { it.roadName })
    }

    @Test
    fun simulatorDrivesTheTestRouteAndPutsTheLiveStateBack() {
        var finished = false
        NavSimulator.start(app, EltaTecManager(), voice, onFinished = { finished = true })
        assertTrue(NavSimulator.running.value)
        assertEquals("Rue Chanzy", OsrmRouter.stepsFlow.value[1].roadName)
        // At 30 km/h the prepare cue for the right turn comes within a few fixes (half a second each).
        waitFor("the first cue") { spoken().any { "Rue Chanzy" in it } }
        // A real fix meanwhile is left to the simulator's own.
        TurnByTurnEngine.onUserFix(48.85, 2.35, 30f, 0f)
        assertTrue(TurnByTurnEngine.activeStep.value!!.distanceM < 200)
        NavSimulator.stop()
        waitFor("the cleanup") { finished }
        assertEquals(emptyList<OsrmRouter.Step>(), OsrmRouter.stepsFlow.value)
        assertEquals(false, AppSettings.hasActiveDestinationFlow.value)
    }
}
