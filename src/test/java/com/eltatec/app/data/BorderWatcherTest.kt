/*
 * Changes the country Telemetry reports and checks what BorderWatcher produces. It looks at the
 * brief published in BorderBriefHolder, the voice output and the single prompt the AI server
 * received. The observer runs on an unconfined scope, so it starts on the calling thread inside
 * launch.
 */
package com.eltatec.app.data

import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiRig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Crossing a border (the country the road context reports) gives the AI's legal brief, spoken and published. */
@RunWith(RobolectricTestRunner::class)
class BorderWatcherTest {
    private val rig = AiRig()
    /**
     * With Unconfined, the observer starts on the test thread inside launch, before the country
     * moves on to BE.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        // Cancelling stops the observer, and the brief setting is switched off again, because both
        // are global and outlive the test.
        scope.cancel()
        AppSettings.setAiBorderBriefEnabled(false)
        rig.close()
    }

    @Test
    fun crossingIntoBelgiumGivesTheLegalBrief() {
        AiKeyStore.setMistralKey(rig.app, "user-key")
        AppSettings.setAiBorderBriefEnabled(true)
        rig.voice()
        // Set before observing starts, so FR is the previous country once BE arrives.
        Telemetry.setCountryIso("FR")
        scope.launch { BorderWatcher.observe(rig.app) }

        Telemetry.setCountryIso("BE")
        rig.waitFor("the border brief") { BorderBriefHolder.current.value?.newIso == "BE" }

        val brief = BorderBriefHolder.current.value!!
        assertEquals("FR", brief.prevIso)
        assertEquals("Le conducteur vient d'entrer en BE.", brief.text)
        assertEquals(listOf(brief.text), rig.spoken())
        // The prompt compares the two countries' rules.
        val prompt = rig.server.prompts.single()
        assertEquals(true, "Pays précédent" in prompt && "Nouveau pays" in prompt)
    }
}
