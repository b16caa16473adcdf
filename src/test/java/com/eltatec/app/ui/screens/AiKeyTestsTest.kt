/*
 * Runs the settings' key status test twice against the rig: a stored key sets status Ok, and
 * AiRig.REFUSED sets Fail.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.mutableStateOf
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiRig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The key tests of the AI settings against the AI stand-in. */
@RunWith(RobolectricTestRunner::class)
class AiKeyTestsTest {
    private val rig = AiRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun geminiKeyTestReportsOkThenFailForARefusedKey() {
        val status = mutableStateOf(TestStatus.Idle)
        // Each run bumps this counter once, so it reads 2 after both.
        val refresh = mutableStateOf(0)
        AiKeyStore.setGeminiKey(rig.app, "user-key")
        // The status test suspends, so runBlocking waits for it to finish before the status is
        // read.
        runBlocking { runGeminiStatusTest(rig.app, status, refresh) }
        assertEquals(TestStatus.Ok, status.value)

        AiKeyStore.setGeminiKey(rig.app, AiRig.REFUSED)
        runBlocking { runGeminiStatusTest(rig.app, status, refresh) }
        assertEquals(TestStatus.Fail, status.value)
        assertEquals(2, refresh.value)
    }
}
