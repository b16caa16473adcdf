package com.eltatec.app.data

import android.content.Context
import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.ai.BorderLegalAdvisor
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Listens for country-ISO transitions emitted by [Telemetry] and, when
 * the country changes, asks [BorderLegalAdvisor] to produce a brief
 * speech line about the driving + legal differences between the two
 * jurisdictions. The line is played once via [AlertSoundManager]'s
 * TTS pipeline and published to [BorderBriefHolder].
 *
 * Anti-bounce: the same `(prev, new)` pair, in either direction, won't
 * fire again within `ANTIBOUNCE_MS`. Without this, a border street would trigger on
 * every GPS jitter.
 */
object BorderWatcher {
    private const val TAG = "BorderWatcher"
    private const val ANTIBOUNCE_MS = 5 * 60_000L

    @Volatile private var lastIso: String = ""
    @Volatile private var lastFiredPair: Pair<String, String>? = null
    @Volatile private var lastFireAt: Long = 0L

    suspend fun observe(context: Context) {
        // Seeded with the last known country so the first emission is not treated as a crossing. A
        // blank seed reaches the advisor as a null prevIso.
        lastIso = Telemetry.lastCountryIso()
        Telemetry.countryFlow.filterNotNull().distinctUntilChanged().collect { newIso ->
            if (newIso.isBlank()) return@collect
            val prev = lastIso
            // lastIso advances before the toggle and anti-bounce checks, so a crossing skipped
            // while toggles are off is never replayed.
            lastIso = newIso
            if (prev == newIso) return@collect
            // Master / sub toggle gates — the user can silence
            // border-briefs specifically without disabling the rest
            // of the AI Assistant.
            if (!AppSettings.aiAssistantEnabled) {
                Log.d(TAG, "skip $prev → $newIso — aiAssistant master off")
                return@collect
            }
            if (!AppSettings.aiBorderBriefEnabled) {
                Log.d(TAG, "skip $prev → $newIso — border brief toggle off")
                return@collect
            }
            val now = System.currentTimeMillis()
            val pairKey = prev to newIso
            // The same pair, in either direction, is suppressed for 300,000 ms. A→B followed by
            // B→A fires only once.
            if ((lastFiredPair == pairKey || lastFiredPair == (newIso to prev)) &&
                (now - lastFireAt) < ANTIBOUNCE_MS) {
                Log.d(TAG, "skip $prev → $newIso — anti-bounce window")
                return@collect
            }
            // Stamped before the AI call, so a null or blank brief still uses up the window.
            lastFiredPair = pairKey
            lastFireAt = now

            Log.i(TAG, "border crossing $prev → $newIso — asking AI")
            val brief = BorderLegalAdvisor.brief(
                context,
                from = prev.takeIf { it.isNotBlank() },
                to = newIso,
                language = AppSettings.language
            )
            if (brief == null) {
                Log.d(TAG, "no brief produced for $prev → $newIso")
                return@collect
            }
            if (brief.isBlank()) {
                Log.d(TAG, "AI returned blank brief — nothing to speak")
                return@collect
            }
            // Speak through the existing AlertSoundManager TTS pipeline.
            runCatching {
                AlertSoundManager.getInstance()?.speak(brief)
            }.onFailure { e ->
                Log.w(TAG, "TTS speak failed: ${e.message}")
            }
            BorderBriefHolder.publish(
                BorderBriefHolder.Brief(
                    prevIso = prev.takeIf { it.isNotBlank() },
                    newIso = newIso,
                    text = brief,
                    shownAt = now
                )
            )
        }
    }
}
