/*
 * Sets up what the AI tests share: it starts an AiServer that refuses REFUSED, points the Mistral
 * and Gemini endpoint settings at it, enables the assistant and makes the active network look
 * validated with internet access. Tests create one, use voice, spoken and waitFor as needed, and
 * close it so that the keys and the enabled flag do not carry over into later tests.
 */
package com.eltatec.app.data.ai

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.speech.tts.TextToSpeech
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTextToSpeech
import standin.AiServer

/** For the AI tests: the AI stand-in behind the endpoint settings, a validated network, the assistant on. */
class AiRig : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val server = AiServer(refusedKeys = setOf(REFUSED)).start()

    init {
        AppSettings.init(app)
        AppSettings.aiMistralEndpoint = server.mistralEndpoint
        AppSettings.aiGeminiEndpoint = server.geminiEndpoint
        AppSettings.setAiAssistantEnabled(true)
        // The ConnectivityManager shadow then reports these capabilities for the active network,
        // so code that requires a validated connection sees one.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** A sound manager whose TTS engine is ready, as AlertSoundManager.getInstance() returns it. */
    fun voice(): AlertSoundManager = AlertSoundManager().apply {
        attachContext(app)
        // The init listener is fired by hand with SUCCESS so that the manager treats its engine as
        // ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    /**
     * Reads only the most recently created TTS instance, so it follows the last voice() call.
     */
    fun spoken(): List<String> = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

    /** Polls [condition] (idling the main looper between tries) for up to 5 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // 100 tries with a 50 ms sleep give the 5 s limit; the looper is idled before each check
        // so that posted work has run.
        repeat(100) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    override fun close() {
        AiKeyStore.wipe(app)
        AppSettings.setAiAssistantEnabled(false)
        server.close()
    }

    companion object {
        const val REFUSED = "refused-key"
    }
}
