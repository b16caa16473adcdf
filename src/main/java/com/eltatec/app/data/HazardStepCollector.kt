/*
 * Turns turn-by-turn step emissions into hazard-prediction requests, gated by settings, segment
 * distance and a caller-owned set of fired step indices. Prediction and speech failures are logged
 * and swallowed, so they do not end the collecting flow.
 */
package com.eltatec.app.data

import android.content.Context
import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.ai.HazardPredictor
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Collector utilisé dans setupDriverAid : fire HazardPredictor exactement
 * une fois par stepIndex, si toggles ON + segment ≥ 5 km.
 *
 * Émet le verdict via [HazardBriefHolder.publish] (overlay UI) + TTS via
 * [AlertSoundManager.speak] (alerte vocale).
 */
internal class HazardStepCollector(
    private val firedHazardStepIndices: MutableSet<Int>,
    private val weather: WeatherProvider,
    private val context: Context
) : FlowCollector<TurnByTurnEngine.TurnByTurnState?> {
    override suspend fun emit(value: TurnByTurnEngine.TurnByTurnState?) {
        // A null state ends this emission without touching the fired set.
        val s = value ?: return
        // aiAssistantEnabled : kill-switch master, si OFF on court-circuite.
        if (!AppSettings.aiAssistantEnabled) {
            Log.d("HazardPredictor", "skip — aiAssistant master off")
            return
        }
        if (!AppSettings.aiHazardPredictorEnabled) {
            Log.d("HazardPredictor", "skip — toggle off")
            return
        }
        // Garde : uniquement pour un segment d'au moins 5 km.
        if (s.distanceM < 5_000) {
            Log.d("HazardPredictor", "skip — segment dist=${s.distanceM}m < 5 km")
            return
        }
        if (s.stepIndex in firedHazardStepIndices) {
            Log.d("HazardPredictor", "skip — already fired step=${s.stepIndex}")
            return
        }
        // The index is recorded before analyze runs, so a step whose prediction fails or comes
        // back blank is not retried.
        firedHazardStepIndices.add(s.stepIndex)

        // Cal local
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val dayNames = arrayOf("dimanche", "lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi")
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // Sunday-first array; Wednesday (4) gives dayNames[3], mercredi.
        val dayOfWeek = dayNames[cal.get(Calendar.DAY_OF_WEEK) - 1]

        // Météo courante
        val w = weather.weather.value
        // Null until a weather value exists, in which case the predictor receives no weather
        // string.
        val weatherStr = w?.let {
            "${it.emoji} ${it.tempC}°C vent ${it.windKmh} km/h"
        }

        // A null or blank road name falls back to a generic label so the route sentence stays
        // complete.
        val roadLabel = s.roadName?.takeIf { it.isNotBlank() } ?: "route inconnue"
        val trajet = "Prochaine étape sur « $roadLabel » dans ${s.distanceM} m. "

        Log.i("HazardPredictor", "trigger step=${s.stepIndex} dist=${s.distanceM}m")

        val sentence = runCatching {
            HazardPredictor.analyze(
                context.applicationContext,
                HazardPredictor.Context2(
                    routeDescription = trajet,
                    weatherCurrent = weatherStr,
                    hourOfDay = hour,
                    dayOfWeek = dayOfWeek
                )
            )
        }.onFailure {
            Log.w("HazardPredictor", "analyze threw: ${it.message}")
        }.getOrNull()

        // Speech failure is caught on its own, so the overlay still gets the sentence if TTS
        // throws; a null AlertSoundManager instance skips speech.
        if (!sentence.isNullOrBlank()) {
            runCatching {
                AlertSoundManager.getInstance()?.speak(sentence)
            }.onFailure {
                Log.w("HazardPredictor", "TTS speak failed: ${it.message}")
            }
            com.eltatec.app.data.HazardBriefHolder.publish(sentence)
        }
    }
}
