/*
 * Drives the main activity under Robolectric through its AI entry points: saving and testing keys
 * in AI settings, analysing a photo picked from the drawer, a chat started by voice, and spoken
 * ordering of several stops. Each test starts a fresh activity, finds Compose nodes by their shown
 * text or content description in the unmerged semantics tree, and fires their click or set-text
 * actions. Voice input comes from a simulated wheel button press, with answers handed to the
 * latest shadow recognizer. The rig records the prompts its server receives and the texts spoken
 * aloud, and the tests assert on both.
 */
package com.eltatec.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiRig
import com.eltatec.app.data.ai.ConversationSession
import com.eltatec.app.launcher.Screen
import com.eltatec.app.service.VoiceWheelMediaSession
import android.media.session.MediaSession
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import standin.NominatimServer

/** The dashboard's ways into the photo advisor and the hands-free chat, against the AI stand-in. */
@RunWith(RobolectricTestRunner::class)
class AiDashboardTest {
    /**
     * A new rig per test, since JUnit builds a fresh instance for each test method. tearDown
     * closes it.
     */
    private val rig = AiRig()
    /**
     * Stays null when a test never calls start, which the safe calls in tearDown allow for.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        shadowOf(rig.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // The tests match French texts such as the key field labels and the failure word, so the
        // language must be set before the activity starts.
        AppSettings.setLanguage(AppSettings.Language.FR)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        AppSettings.betaInvitationShown = true
        AiKeyStore.setGeminiKey(rig.app, "user-key")
    }

    @After
    fun tearDown() {
        // The session stops before the activity is torn down. Flags changed by tests are then
        // reset because AppSettings outlives each test.
        ConversationSession.stop()
        controller?.pause()?.stop()?.destroy()
        // Five idle rounds with short sleeps give work posted to the main looper from other
        // threads during shutdown a chance to run before the rig closes.
        repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        AppSettings.aiPhotoEnabled = false
        AppSettings.setAiConversationEnabled(false)
        rig.close()
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    /** A press of the steering wheel's voice button, as the media session receives it. */
    private fun pressWheel(): VoiceWheelMediaSession {
        rig.voice()
        val wheel = VoiceWheelMediaSession(rig.app).apply { start() }
        // The private session field and the platform's nested callback wrappers are read by
        // reflection to reach the app's own callback. That callback then gets a headset-hook key
        // down, as the system would deliver it.
        val session: MediaSession = ReflectionHelpers.getField(wheel, "session")
        val callback: MediaSession.Callback = ReflectionHelpers.getField(ReflectionHelpers.getField<Any>(session, "mCallback"), "mCallback")
        callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        return wheel
    }

    /** Answers the next recognizer (a newer one than [after]) with [text]. */
    private fun say(text: String, after: SpeechRecognizer?): SpeechRecognizer {
        // Waits for a recognizer that differs by identity from the one already answered, so the
        // reply never goes to a stale one. With after null, any recognizer counts.
        Screen.settle { ShadowSpeechRecognizer.getLatestSpeechRecognizer().let { it != null && it !== after } }
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        shadowOf(recognizer).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
        })
        return recognizer
    }

    /** Every node of the activity's Compose roots (unmerged tree). */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // The unmerged tree keeps each child's text as its own node, so a label can be found and
        // then walked up to the ancestor that holds the action.
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    }

    /** The [index]-th node showing [text] (or described so), up to the first one that has [action]. */
    private fun <T> around(activity: Activity, text: String, index: Int, action: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): T {
        // Matches whole entries of the node's text or description lists. Index picks among matches
        // in tree order and throws IndexOutOfBoundsException when there are fewer; for example,
        // index 1 of the save label is the second save button.
        val hit = nodes(activity).filter { n ->
            text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } ||
                text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }[index]
        // Starts at the matched node itself and climbs through its parents. first throws
        // NoSuchElementException if no ancestor has the action.
        return generateSequence(hit) { it.parent }.first { action in it.config }.config[action]
    }

    private fun type(activity: Activity, label: String, text: String) {
        around(activity, label, 0, SemanticsActions.SetText).action!!(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    private fun press(activity: Activity, text: String, index: Int) {
        around(activity, text, index, SemanticsActions.OnClick).action!!()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun keysTypedInAiSettingsAreSavedTestedAndBringTheQuickButton() {
        AiKeyStore.wipe(rig.app)
        val activity = start()
        val quick = AppSettings.label("ai_quick_btn_cd")
        fun quickShown() = nodes(activity).any { quick in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        assertFalse(quickShown())
        Screen.tap(activity, AppSettings.label("settings"))
        Screen.tap(activity, AppSettings.label("settings_cat_advanced"))
        Screen.tap(activity, AppSettings.label("ai_settings_title"))
        Screen.settle { "Clé Mistral" in Screen.texts(activity) }
        // Saving two spaces must leave the stored key empty, so blanks are not kept.
        type(activity, "Clé Mistral", "  ")
        press(activity, AppSettings.label("ai_save_key"), 0)
        assertEquals("", AiKeyStore.getMistralKey(rig.app))
        type(activity, "Clé Mistral", "mistral-key")
        press(activity, AppSettings.label("ai_save_key"), 0)
        assertEquals("mistral-key", AiKeyStore.getMistralKey(rig.app))
        press(activity, AppSettings.label("ai_test_key"), 0)
        Screen.settle { "OK" in Screen.texts(activity) }
        type(activity, "Clé Gemini", AiRig.REFUSED)
        press(activity, AppSettings.label("ai_save_key"), 1)
        press(activity, AppSettings.label("ai_test_key"), 1)
        Screen.settle { "Échec" in Screen.texts(activity) }
        // Exactly one prompt reached the server across both key tests: the fixed check text.
        assertEquals(listOf("Dis OK."), rig.server.prompts)
        press(activity, AppSettings.label("cd_back"), 0)
        // One in-screen back and two system backs return to the dashboard, where the quick button
        // must now show because a key is saved.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.settle { quickShown() }
    }

    @Test
    fun drawerPhotoEntryAnalysesThePickedImage() {
        AppSettings.aiPhotoEnabled = true
        val activity = start()
        Screen.tap(activity, AppSettings.label("hdr_ai_photo"))
        Screen.settle { AppSettings.label("ai_photo_pick") in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("ai_photo_pick"))
        // The four written bytes are the 4 octets the analysis text must end with.
        val photo = File.createTempFile("sign", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)); deleteOnExit() }
        // Answers the picker activity the screen just started with the file's URI, as a picker
        // would return it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)))
        Screen.settle { photo.name in Screen.texts(activity) }
        Screen.tap(activity, AppSettings.label("ai_photo_analyze"))
        Screen.settle { Screen.texts(activity).any { it.endsWith("Image : image/jpeg, 4 octets.") } }
    }

    @Test
    fun spokenChatCommandStartsTheChatThatAnswersAloud() {
        // Frames come as the clock advances, not at each vsync request: the chat chip's pulse never ends.
        ShadowChoreographer.setPaused(true)
        AppSettings.setAiConversationEnabled(true)
        val activity = start()
        val wheel = pressWheel()
        // The first utterance goes to the wheel's recognizer. The next is answered only on a newer
        // recognizer than this one.
        val first = say("Démarre la conversation", null)
        Screen.settle { ConversationSession.active.value }
        say("Quelle est la capitale de la Belgique ?", first)
        Screen.settle { rig.spoken().size >= 2 }
        // The prompt must end with the user's turn followed by the instruction to answer the last
        // user message.
        assertTrue(rig.server.prompts.single().endsWith("[user] Quelle est la capitale de la Belgique ?\n\nRéponds au dernier message utilisateur."))
        Screen.settle { "Chat IA actif" in Screen.texts(activity) }
        Screen.tap(activity, "Arr\u00eater le chat")
        Screen.settle { !ConversationSession.active.value && "Chat IA actif" !in Screen.texts(activity) }
        // The chat's recognizer stops listening with it: what is said next goes to the wheel.
        Screen.settle { shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed }
        wheel.stop()
    }

    @Test
    fun spokenStopsArePutInOrderAloud() {
        AppSettings.setAiMultiStopEnabled(true)
        val places = File(javaClass.getResource("/nav/places.json")!!.toURI())
        // The previous geocoding URL is kept so it can be restored once the local server closes.
        val nominatimUrl = AppSettings.nominatimUrl
        NominatimServer(places).start().use { nominatim ->
            AppSettings.nominatimUrl = nominatim.url
            start()
            val wheel = pressWheel()
            say("Optimise mes courses : cathédrale reims, boulevard de la paix avant 16h", null)
            Screen.settle { rig.spoken().any { it.startsWith("Ordre suggéré") } }
            // Each stop appears with its coordinates to four decimals, and the spoken 16h
            // constraint is rewritten as 16:00.
            assertTrue(rig.server.prompts.single().contains("- cathédrale reims (49.2500,4.0290)\n- boulevard de la paix (49.2560,4.0250)\n" +
                "Contraintes horaires :\n- « boulevard de la paix » avant 16:00"))
            assertTrue("Ordre suggéré : cathédrale reims, boulevard de la paix" in rig.spoken())
            wheel.stop()
        }
        AppSettings.nominatimUrl = nominatimUrl
        AppSettings.setAiMultiStopEnabled(false)
    }
}
