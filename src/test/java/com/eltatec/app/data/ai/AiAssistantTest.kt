package com.eltatec.app.data.ai

import android.net.Uri
import com.eltatec.app.data.AppSettings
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

/** The assistant's rules: provider fallback, the quota, the grounding preamble, the route snippet, the photo request. */
@RunWith(RobolectricTestRunner::class)
class AiAssistantTest {
    private val rig = AiRig()

    @After
    fun tearDown() {
        AppSettings.aiPhotoEnabled = false
        rig.close()
    }

    @Test
    fun aRefusedMistralKeyFallsBackToGemini() {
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
        assertFalse("Position GPS" in AiAssistant.buildGroundingPreamble("FR", 49.25, Double.NaN))
        assertTrue("Position GPS approximative : 49.25, 4.03." in AiAssistant.buildGroundingPreamble("FR", 49.25, 4.03))
    }

    @Test
    fun routeSnippetNamesOsrmsSlightTurns() {
        val snippet = PromptContext.formatRouteSnippet("", 5f, 0, "turn", "slight right", 300, null, false, java.time.LocalTime.NOON)
        assertTrue(snippet.orEmpty(), "garder la droite" in snippet.orEmpty())
    }

    @Test
    fun photoGoesToGeminiAsAnInlineImage() {
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        AppSettings.aiPhotoEnabled = true
        val photo = File.createTempFile("sign", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
        val result = runBlocking { PhotoAdvisor.analyze(rig.app, Uri.fromFile(photo), "Quelle est la limite ?") }
        assertEquals("Quelle est la limite ? Image : image/jpeg, 4 octets.", result?.text)
    }
}
