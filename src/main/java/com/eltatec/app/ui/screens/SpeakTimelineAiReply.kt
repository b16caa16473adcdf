/*
 * Asks the AI assistant for a brief prediction, using the render state's country and coordinates.
 * It speaks the reply, or the prompt when there is no reply, and then clears the pending flag.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.audio.AlertSoundManager

internal suspend fun speakTimelineAiReply(
    context: Context,
    prompt: String,
    render: androidx.compose.runtime.State<RenderInfo>,
    timelineAiPending: MutableState<Boolean>,
) {
    // The country name comes first; the country code is used only when the name is null.
    val country = render.value.country ?: render.value.countryCode
    // A coordinate of exactly 0.0 is treated as unknown.
    val lat = render.value.latitude.takeIf { it != 0.0 }
    val lon = render.value.longitude.takeIf { it != 0.0 }
    val local = com.eltatec.app.data.ai.AiAssistant.ask(
        context = context,
        mode = "prediction_brief",
        prompt = prompt,
        country = country,
        lat = lat,
        lon = lon,
    )
    // Without an AI reply, the prompt itself is spoken.
    if (local == null) {
        AlertSoundManager.getInstance()?.speak(prompt)
    } else {
        AlertSoundManager.getInstance()?.speak(local.text)
    }
    // The flag is cleared whether the spoken text came from the reply or the prompt.
    timelineAiPending.value = false
}
