/*
 * Tests the gemini provider, stores Ok or Fail in the given state, then bumps a counter so
 * observers know a test finished.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.ai.AiAssistant

internal suspend fun runGeminiStatusTest(
    context: Context,
    geminiStatus: MutableState<TestStatus>,
    refreshCounter: MutableState<Int>,
) {
    val ok = AiAssistant.testProvider(context, "gemini")
    geminiStatus.value = if (ok) TestStatus.Ok else TestStatus.Fail
    refreshCounter.value = refreshCounter.value + 1
}
