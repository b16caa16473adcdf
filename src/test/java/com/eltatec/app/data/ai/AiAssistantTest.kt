/*
 * Exercises the AI assistant against AiRig's server: which provider answers, how the daily quota
 * gates requests, the text of the grounding preamble and the route snippet, and how a photo is
 * sent. Each test sets keys through AiKeyStore and flags through AppSettings. tearDown clears the
 * photo flag and closes the rig, which wipes the keys.
 */
package com.eltatec.app.data.ai

import android.net.Uri
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.data.RoadContextProvider
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.community.FuelPriceRefresher
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.FuelPriceSource
import standin.OverpassStandIn

/** The assistant's rules: provider fallback, the quota, the grounding preamble, the route snippet, the photo request. */
@RunWith(RobolectricTestRunner::class)
class AiAssistantTest {
    /**
     * A new rig for each test instance, so each test starts with a freshly started server and the
     * assistant enabled.
     */
    private val rig = AiRig()

    @After
    fun tearDown() {
        AppSettings.aiPhotoEnabled = false
        rig.close()
    }

    /** The fuel deal is of the preferred fuels: E10 by default at the station cheaper in E10, SP98 alone at the one cheaper in SP98. */
    @Test
    fun thePreferredFuelsChooseTheFuelDeal() {
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        // Road data and fuel prices come from resource files served by local servers; their URLs
        // are set on OsmOverpassClient and AppSettings before the road provider and the refresher
        // run.
        val overpass = OverpassStandIn(0, File(javaClass.getResource("/phone/ardennes.osm")!!.toURI()))
        val fuel = FuelPriceSource(File(javaClass.getResource("/phone/ardennes-fuel.json")!!.toURI())).apply { start() }
        AppSettings.communityEnabled = true
        try {
            OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
            AppSettings.fuelPriceSourceUrl = fuel.url
            Telemetry.init(rig.app)
            Telemetry.setCountryIso("FR")
            val road = RoadContextProvider(rig.app)
            // Each call repeats the whole path: locate the road at the same position, refresh
            // prices, then ask FuelDealAdvisor; it yields station and fuel, or null if analyze
            // returns null.
            fun deal() = runBlocking {
                road.onFix(50.1380, 4.8250)
                FuelPriceRefresher.get(rig.app).refreshNow()
                FuelDealAdvisor.analyze(rig.app, road, 50.1380, 4.8250, 20f)
            }?.let { it.stationName to it.fuelKind }
            assertEquals("Relais de la Meuse" to "E10", deal())
            // With only SP98 preferred, the deal moves to the station that is cheaper in SP98.
            AppSettings.setPreferredFuels(setOf("SP98"))
            assertEquals("Station des Trois Fontaines" to "SP98", deal())
        } finally {
            // Restores E10 and DIESEL_B7, the preference the first assertion relied on, so later
            // tests see it again.
            AppSettings.setPreferredFuels(setOf("E10", "DIESEL_B7"))
            AppSettings.communityEnabled = false
            fuel.close()
            overpass.stop()
        }
    }

    @Test
    fun aRefusedMistralKeyFallsBackToGemini() {
        // The server refuses AiRig.REFUSED, so the Mistral call fails and Gemini answers; only the
        // answered call is counted in AiUsageStore.
        AiKeyStore.setMistralKey(rig.app, AiRig.REFUSED)
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        val reply = runBlocking { AiAssistant.ask(rig.app, AiAssistant.MODE_TRIP_ANALYSIS, "Trajet de 12 km en 20 min. Freinages forts : 3.") }
        assertEquals("gemini", reply?.provider)
        assertEquals("Trajet de 12 km en 20 min.", reply?.text)
        assertEquals(1, AiUsageStore.todayCount(rig.app, "gemini"))
        assertEquals(0, AiUsageStore.todayCount(rig.app, "mistral"))
    }

    @Test
    fun aSpentQuotaRefusesNominalModesButKeepsTheWeatherBrief() {
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        // Spends 90% of the daily budget as CRITICAL calls, e.g. 90 calls for a budget of 100.
        // After that a free question returns null without any prompt reaching the server, while
        // the weather brief is still answered.
        repeat((AiQuotaGuard.dailyBudget * 0.9f).toInt()) {
            AiQuotaGuard.tryConsume(rig.app, "test", AiQuotaGuard.QuotaCategory.CRITICAL)
        }
        assertNull(runBlocking { AiAssistant.ask(rig.app, AiAssistant.MODE_FREE, "Quelle heure est-il ?") })
        assertTrue(rig.server.prompts.isEmpty())
        val weather = runBlocking { AiAssistant.ask(rig.app, AiAssistant.MODE_WEATHER_BRIEF, "Pluie forte sur l'A4.") }
        assertEquals("Pluie forte sur l'A4.", weather?.text)
    }

    @Test
    fun oneUnknownCoordinateGivesNoPosition() {
        // A NaN longitude alone is enough to drop the GPS position line.
        assertFalse("Position GPS" in AiAssistant.buildGroundingPreamble("FR", 49.25, Double.NaN))
        assertTrue("Position GPS approximative : 49.25, 4.03." in AiAssistant.buildGroundingPreamble("FR", 49.25, 4.03))
    }

    @Test
    fun routeSnippetNamesOsrmsSlightTurns() {
        // The maneuver type "turn" with modifier "slight right" must give the "garder la droite"
        // wording; orEmpty makes a null snippet fail the check instead of throwing.
        val snippet = PromptContext.formatRouteSnippet("", 5f, 0, "turn", "slight right", 300, null, false, java.time.LocalTime.NOON)
        assertTrue(snippet.orEmpty(), "garder la droite" in snippet.orEmpty())
    }

    @Test
    fun photoGoesToGeminiAsAnInlineImage() {
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        AppSettings.aiPhotoEnabled = true
        // The server's reply describes the inline image by MIME type and size, so the four bytes
        // written here appear as "4 octets".
        val photo = File.createTempFile("sign", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
        val result = runBlocking { PhotoAdvisor.analyze(rig.app, Uri.fromFile(photo), "Quelle est la limite ?") }
        assertEquals("Quelle est la limite ? Image : image/jpeg, 4 octets.", result?.text)
    }
}
