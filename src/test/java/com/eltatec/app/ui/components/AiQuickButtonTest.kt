/*
 * Composes AiQuickButton for a fixed GpsRenderState and finds it through semantics. With a key
 * stored, a tap sends one prompt to rig.server and the reply is spoken; without a key, the button
 * is absent and nothing is sent. The rig is closed after each test.
 */
package com.eltatec.app.ui.components

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiRig
import com.eltatec.app.engine.GpsRenderState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The AI quick button on the dashboard: its question goes to the AI and the answer is spoken. */
@RunWith(RobolectricTestRunner::class)
class AiQuickButtonTest {
    private val rig = AiRig()
    /**
     * These values reappear in the prompt's context (country and coordinates) and in the spoken
     * answer (speed, limit, road and locality).
     */
    private val state = GpsRenderState(
        speedKmh = 92f, speedLimitKmh = 90, roadName = "A4", locality = "Reims", countryCode = "FR",
        latitude = 49.25, longitude = 4.03, tripDistanceKm = 12.3f,
    )

    @After
    fun tearDown() = rig.close()

    /** The button (its icon's description, up to the clickable node), or null when it is not shown. */
    private fun button(): SemanticsNode? {
        // Each call composes in a new activity, so it reads the key store as it is at that moment.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AiQuickButton(state, AppSettings.VehicleType.CAR) }
        ShadowLooper.idleMainLooper()
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach(::walk) }
        fun roots(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i))
        }
        roots(activity.window.decorView)
        // The first described node is taken as the icon. Parents are climbed until one carries
        // OnClick; the result is null when nothing is described or no ancestor is clickable.
        var hit = nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) != null }
        while (hit != null && SemanticsActions.OnClick !in hit.config) hit = hit.parent
        return hit
    }

    @Test
    fun tapAsksTheDriveStatusAndSpeaksTheAnswer() {
        // The key must be stored before button() composes, or the button would not be shown.
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        rig.voice()
        button()!!.config[SemanticsActions.OnClick].action!!()
        // The answer arrives asynchronously, so this polls for it instead of asserting at once.
        rig.waitFor("the spoken answer") { rig.spoken().isNotEmpty() }

        val prompt = rig.server.prompts.single()
        // The prompt opens with a context built from the state: country FR and position 49.25,
        // 4.03.
        assertTrue(prompt, prompt.startsWith("[CONTEXT] Pays courant (ISO) : FR. Position GPS approximative : 49.25, 4.03."))
        assertEquals(listOf("Vitesse 92 km/h, limite 90 km/h sur A4 à Reims."), rig.spoken())
    }

    @Test
    fun withoutAKeyTheButtonIsNotShown() {
        assertNull(button())
        assertTrue(rig.server.prompts.isEmpty())
    }
}
