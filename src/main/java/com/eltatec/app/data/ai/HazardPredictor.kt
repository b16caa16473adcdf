/*
 * Builds a French prompt from a route situation, sends it to AiOrchestrator under the
 * "hazard_predict" key, and returns the trimmed reply as a short alert. The settings check comes
 * first, so when the feature is disabled no prompt is built and no call is made.
 */
package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings

/**
 * Moteur prédictif : demande à l'IA une alerte courte sur une zone à risque du trajet.
 *
 * Retourne null si la fonction est désactivée ou si rien de notable n'est signalé.
 */
object HazardPredictor {

    /**
     * Only routeDescription is required; null fields and an empty report list are left out of the
     * prompt.
     */
    data class Context2(
        val routeDescription: String,
        val weatherCurrent: String? = null,
        val weatherIn30min: String? = null,
        val hourOfDay: Int? = null,
        val dayOfWeek: String? = null,
        val communityReports: List<String> = emptyList()
    )

    private const val TAG = "HazardPredictor"

    suspend fun analyze(context: Context, situation: Context2): String? {
        if (!AppSettings.aiHazardPredictorEnabled) return null
        val prompt = buildString {
            append("Route : ${situation.routeDescription}. ")
            // For example, hourOfDay 7 appends "Heure : 7h. ".
            situation.hourOfDay?.let { append("Heure : ${it}h. ") }
            situation.dayOfWeek?.let { append("Jour : $it. ") }
            situation.weatherCurrent?.let { append("Météo actuelle : $it. ") }
            situation.weatherIn30min?.let { append("Météo à 30 min : $it. ") }
            if (situation.communityReports.isNotEmpty()) {
                append("Signalements communauté : ")
                // Reports ["a", "b"] produce "Signalements communauté : a; b. ".
                append(situation.communityReports.joinToString("; "))
                append(". ")
            }
            append("Donne UNE alerte courte si une zone à risque se profile, ou un texte vide si rien de notable.")
        }
        val reply = AiOrchestrator.execute(context, "hazard_predict", prompt)
        // A null reply or null text becomes an empty string, so both fall into the blank branch
        // below and return null.
        val text = reply?.text?.trim().orEmpty()
        if (text.isBlank()) {
            Log.d(TAG, "no hazard to report")
            return null
        }
        Log.i(TAG, "hazard predict ok via=${reply?.provider}")
        return text
    }
}
