/*
 * After a lap, announces either a best-lap message or the signed gap between the last and best lap
 * durations, using configured labels with French fallbacks.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.State
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.LapDetector
import kotlin.math.abs

/** Annonce vocale du dernier tour : meilleur tour, ou écart vs le meilleur. */
internal fun speakLapTts(lapState: State<LapDetector.State>) {
    val otherLast = lapStateValue(lapState).lastLap ?: return
    // Nothing is spoken when delta announcements are disabled or no speaker instance exists.
    if (!AppSettings.circuitTtsDelta) return
    val tts = AlertSoundManager.getInstance() ?: return
    val others = lapStateValue(lapState).bestLap
    val text = when {
        // The last lap counts as the best only when it is the very same object as bestLap.
        others != null && otherLast === others -> AppSettings.labelOrBlank("circuit_tts_best_lap")
            .ifBlank { "Meilleur tour !" }
        others != null -> {
            // Example: a 62 300 ms last lap against a 61 800 ms best gives dMs 500, spoken with
            // the lost template as 0.5.
            val dMs = otherLast.durationMs - others.durationMs
            val abs = abs(dMs.toDouble()) / 1000.0
            val tpl = AppSettings.labelOrBlank(
                if (dMs >= 0) "circuit_tts_lost" else "circuit_tts_gained",
            ).ifBlank { if (dMs >= 0) "Plus %.1f secondes" else "Moins %.1f secondes" }
            String.format(tpl, abs)
        }
        else -> ""
    }
    if (text.isNotBlank()) tts.speak(text)
}
