/*
 * Launches spoken AI briefings during a drive from the live GPS render state. The entry composable
 * stops unless the assistant setting is on and a key is stored, then composes three independent
 * triggers. Each trigger checks its own feature flag and watches part of GpsRenderState. When it
 * fires, it builds a French prompt and sends it to AiOrchestrator.execute with a mode string,
 * position and country, then passes the reply text to AlertSoundManager for speech. Each trigger
 * keeps its own remembered state, which lasts only while that trigger stays in composition.
 */
package com.eltatec.app.ui.components

import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.AiKeyStore
import com.eltatec.app.data.ai.AiOrchestrator
import com.eltatec.app.data.ai.PromptContext
import com.eltatec.app.engine.GpsRenderState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun AiAutoTriggers(state: GpsRenderState) {
    val context = LocalContext.current
    // These checks rerun on every recomposition; when either fails, none of the triggers are
    // composed and all their remembered timers and last-briefed values are discarded.
    if (!AppSettings.aiAssistantEnabled) return
    if (!AiKeyStore.hasAnyKey(context)) return

    TollBriefAutoTrigger(state, context)
    PauseSuggestAutoTrigger(state, context)
    WeatherBriefAutoTrigger(state, context)
}

/**
 * Suggests a pause once 110 minutes have elapsed, then every further 120 minutes.
 * The elapsed time is checked once a minute.
 */
@Composable
private fun PauseSuggestAutoTrigger(
    state: GpsRenderState,
    context: android.content.Context,
) {
    if (!AppSettings.aiFeaturePauseSuggest) return
    val scope = rememberCoroutineScope()
    // Elapsed time is measured from when this trigger first entered composition, not from any trip
    // start; leaving and re-entering composition restarts both this and the fire count.
    val startedAt = remember { System.currentTimeMillis() }
    var pausesFired by remember { mutableStateOf(0) }

    // The loop below outlives this composition, so it reads the newest state through this.
    val latestState by rememberUpdatedState(state)

    // Check every minute for 2h intervals
    LaunchedEffect(Unit) {
        while (true) {
            val elapsed = System.currentTimeMillis() - startedAt
            val elapsedMin = elapsed / 60000
            val threshold = 110 + pausesFired * 120 // 110, 230, 350...
            // Whole minutes from integer division, so 109 min 59 s still counts as 109 and does
            // not reach the first threshold.
            if (elapsedMin >= threshold) {
                // Incremented before the AI call, so a failed or empty reply still moves the next
                // threshold 120 minutes further.
                pausesFired++
                Log.i("AiAutoTriggers", "Pause-suggest auto-fire: elapsed=${elapsedMin}min threshold=${threshold}min count=$pausesFired")
                val prompt = String.format(
                    Locale.US,
                    "Le conducteur roule depuis %d minutes sans pause. Suggère une aire dans les 30 prochains kilomètres.",
                    elapsedMin,
                )
                val country = latestState.country ?: latestState.countryCode
                // A coordinate of exactly 0.0 is treated as having no fix and is sent as null.
                val lat = latestState.latitude.takeIf { it != 0.0 }
                val lng = latestState.longitude.takeIf { it != 0.0 }
                // Runs inside the loop, so the next one-minute wait only starts after this call
                // returns.
                val reply = AiOrchestrator.execute(
                    context = context,
                    mode = "pause_suggest",
                    prompt = prompt,
                    lat = lat,
                    lon = lng,
                    country = country,
                )
                if (reply?.text?.isNotBlank() == true) {
                    AlertSoundManager.getInstance()?.speak(reply.text)
                } else {
                    Log.d("AiAutoTriggers", "Pause-suggest AI returned null")
                }
            }
            delay(60_000)
        }
    }
}

/**
 * Toll brief — fires when a toll barrier enters 1.5–2.2 km range.
 *
 * Tracks the last barrier name that was briefed: if the same barrier appears
 * again (e.g. after GPS gap), no re-fire.
 */
private fun buildTollBriefPrompt(state: GpsRenderState): String {
    val tollName = state.tollAheadName ?: ""
    val tollDist = state.tollAheadDistanceM
    if (tollDist == null) return "" // The trigger already checked the distance
    val sb = StringBuilder()
    sb.append("Péage à venir : ")
    // A null or blank name is replaced by a generic phrase, so the prompt is never built without a
    // barrier label.
    sb.append(tollName.ifBlank { "barrière sans nom connu" })
    sb.append(", à ")
    sb.append(tollDist)
    sb.append(" m. ")
    state.roadName?.takeIf { it.isNotBlank() }?.let {
        sb.append("Route actuelle : ").append(it).append(". ")
    }
    state.locality?.takeIf { it.isNotBlank() }?.let {
        sb.append("Zone : ").append(it).append(". ")
    }
    state.tollOperator?.takeIf { it.isNotBlank() }?.let {
        sb.append("Opérateur : ").append(it).append(". ")
    }
    // Only positive costs are added, formatted with two decimals and a dot separator, e.g. 7.5
    // becomes "7.50 €".
    state.tollEstimatedCost?.takeIf { it > 0f }?.let {
        sb.append(String.format(Locale.US, "Coût estimé du trajet péage : %.2f €. ", it))
    }
    // Speed is truncated rather than rounded, so 89.7 km/h is written as 89.
    sb.append("Vitesse actuelle : ").append(state.speedKmh.toInt()).append(" km/h.")
    // Added last, only when route context is available.
    com.eltatec.app.data.ai.PromptContext.routeContextSnippet()?.let { sb.append(' ').append(it) }
    return sb.toString()
}

@Composable
private fun TollBriefAutoTrigger(
    state: GpsRenderState,
    context: android.content.Context,
) {
    if (!AppSettings.aiFeatureTollBrief) return
    val scope = rememberCoroutineScope()
    // Survives recompositions, so a barrier that drops out of range and comes back, for example
    // after a GPS gap, is not briefed twice.
    var lastBrieffedGare by remember { mutableStateOf<String?>(null) }
    val tollDist = state.tollAheadDistanceM
    val tollName = state.tollAheadName

    // Guard condition for the LaunchedEffect key.
    val inRange = tollDist != null && tollDist in 1500..2200

    // Keyed on name and in-range status rather than on distance. Example: barrier X at 2500 m does
    // not fire, at 2100 m the key flips and it fires, and at 1800 m nothing restarts.
    LaunchedEffect(tollName, inRange) {
        val gare = tollName ?: return@LaunchedEffect
        val dist = tollDist ?: return@LaunchedEffect
        if (gare.isBlank() || dist !in 1500..2200) return@LaunchedEffect
        if (gare == lastBrieffedGare) return@LaunchedEffect
        // Recorded before the prompt is built and the AI is called, so a blank prompt or a null
        // reply still marks this barrier as briefed.
        lastBrieffedGare = gare
        Log.i("AiAutoTriggers", "Toll brief auto-fire: gare=$gare dist=${dist}m")
        // Reads the state captured by this composition, so the distance in the prompt is the one
        // that passed the range check.
        val prompt = buildTollBriefPrompt(state)
        if (prompt.isBlank()) return@LaunchedEffect
        scope.launch {
            val country = state.country ?: state.countryCode
            val lat = state.latitude.takeIf { it != 0.0 }
            val lng = state.longitude.takeIf { it != 0.0 }
            val reply = AiOrchestrator.execute(
                context = context,
                mode = "toll_brief",
                prompt = prompt,
                lat = lat,
                lon = lng,
                country = country,
            )
            if (reply == null) {
                Log.d("AiAutoTriggers", "Toll brief AI returned null")
                return@launch
            }
            AlertSoundManager.getInstance()?.speak(reply.text)
        }
    }
}

/**
 * Weather brief — fires AI brief when weather conditions worsen.
 *
 * Uses WMO code buckets. Only fires if the new bucket is strictly more severe
 * than what was last briefed. Debounced to 1 call per 15 minutes.
 */
private fun buildWeatherBriefPrompt(state: GpsRenderState): String {
    val code = state.weatherCode
    if (code == null) return "" // The trigger already checked the weather code
    val sb = StringBuilder()
    sb.append("Météo actuelle : code WMO ")
    sb.append(code)
    state.weatherEmoji?.let { sb.append(" (").append(it).append(")") }
    state.weatherTempC?.let { sb.append(", ").append(it).append(" °C") }
    state.weatherWindKmh?.takeIf { it > 0 }?.let {
        sb.append(", vent ").append(it).append(" km/h")
    }
    // Any distance above 0.1 km counts as mid-trip; for example, 0.05 km gives the "just started"
    // wording.
    if (state.tripDistanceKm > 0.1f) {
        sb.append(". Le conducteur est en cours de trajet ")
    } else {
        sb.append(". Le conducteur vient de démarrer ")
    }
    sb.append("à ").append(state.speedKmh.toInt()).append(" km/h")
    state.roadName?.takeIf { it.isNotBlank() }?.let { sb.append(" sur ").append(it) }
    sb.append(". Avertis-le si le changement de météo demande une adaptation de conduite.")
    com.eltatec.app.data.ai.PromptContext.routeContextSnippet()?.let { sb.append(' ').append(it) }
    return sb.toString()
}

@Composable
private fun WeatherBriefAutoTrigger(
    state: GpsRenderState,
    context: android.content.Context,
) {
    if (!AppSettings.aiFeatureWeatherBrief) return
    val scope = rememberCoroutineScope()
    var lastBrieffedBucket by remember { mutableStateOf(0) }
    var lastFireMs by remember { mutableStateOf(0L) }

    // The remembered bucket and fire time above are kept even while no weather code is known.
    val code = state.weatherCode ?: return
    val bucket = weatherBucket(code)

    // A code change within the same bucket restarts the effect, but the check below stops it.
    LaunchedEffect(bucket, code) {
        // The remembered bucket only ever rises, so after bucket 7 is briefed nothing fires again
        // while this trigger stays composed.
        if (bucket <= lastBrieffedBucket) return@LaunchedEffect
        val now = System.currentTimeMillis()
        // lastFireMs starts at 0, so the first worsening always passes. A worsening inside the
        // 15-minute window is dropped and not retried until the bucket or code changes again.
        if (now - lastFireMs < 15 * 60_000) return@LaunchedEffect
        // Only reachable when bucket is 1 and the last bucket was 0. The timer is left untouched,
        // so a later worse bucket can still fire immediately.
        if (bucket <= 1) { // clear or cloudy: remember the bucket without firing
            lastBrieffedBucket = bucket
            return@LaunchedEffect
        }
        lastBrieffedBucket = bucket
        lastFireMs = now
        Log.i("AiAutoTriggers", "Weather brief auto-fire : code=$code bucket=$bucket")
        val prompt = buildWeatherBriefPrompt(state)
        if (prompt.isBlank()) return@LaunchedEffect
        scope.launch {
            val country = state.country ?: state.countryCode
            val lat = state.latitude.takeIf { it != 0.0 }
            val lng = state.longitude.takeIf { it != 0.0 }
            val reply = AiOrchestrator.execute(
                context = context,
                mode = "weather_brief",
                prompt = prompt,
                lat = lat,
                lon = lng,
                country = country,
            )
            if (reply == null) {
                Log.d("AiAutoTriggers", "Weather brief AI returned null")
                return@launch
            }
            if (reply.text.isNotBlank()) AlertSoundManager.getInstance()?.speak(reply.text)
        }
    }
}

/**
 * Maps a weather code to a severity rank from 0 to 7 used by the trigger above. Any code outside
 * the listed ranges, e.g. 4 or 100, ranks as 1 and therefore never fires a brief.
 */
private fun weatherBucket(code: Int): Int {
    return when {
        code == 0 -> 0
        code in 1..3 -> 1
        code in 45..48 -> 2
        code in 51..57 -> 3
        code in 61..67 -> 4
        (code in 71..77) || (code in 80..82) -> 5
        code in 85..86 -> 6
        code in 95..99 -> 7
        else -> 1
    }
}
