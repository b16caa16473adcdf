/*
 * Tests the mistral provider, sets its status to Ok or Fail, and increments the shared counter
 * after each run.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.ai.AiAssistant

internal suspend fun runMistralStatusTest(
    context: Context,
    mistralStatus: MutableState<TestStatus>,
    refreshCounter: MutableState<Int>,
) {
    val ok = AiAssistant.testProvider(context, "mistral")
    mistralStatus.value = if (ok) TestStatus.Ok else TestStatus.Fail
    refreshCounter.value = refreshCounter.value + 1
}
