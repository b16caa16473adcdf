package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings
import java.util.Locale

/**
 * Tagging des trajets, **avec mode IA opt-in**
 * (`AppSettings.aiTripTagEnabled`).
 *
 * Deux niveaux, dans l'ordre :
 *
 *  1. **Heuristique locale** (toujours actif) : déduit un tag basique depuis
 *     durée + distance + heure de départ + jour de la semaine + destination.
 *
 *  2. **IA** (si `aiTripTagEnabled=true` et que l'heuristique retourne une
 *     confiance faible) : prompt court avec les métriques du trajet → tag
 *     déterminé par le LLM, ramené à l'un des tags connus ("autre" sinon).
 */
object TripTagger {
    private const val TAG = "TripTagger"

    /** Tags canoniques. */
    private val KNOWN_TAGS = listOf("course", "boulot", "famille", "weekend", "livraison", "loisir", "autre")

    data class TagResult(val tag: String, val confidence: Float, val viaAi: Boolean)

    /**
     * Tag un trajet. Effectue d'abord l'heuristique locale ; si confiance
     * insuffisante ET mode IA activé, consulte le LLM.
     */
    suspend fun classify(
        context: Context,
        durationMin: Float,
        distanceKm: Float,
        hourOfDay: Int,         // 0-23
        dayOfWeek: Int,         // 1=lundi … 7=dimanche (ISO)
        destinationLabel: String?,
    ): TagResult {
        val heuristic = heuristic(durationMin, distanceKm, hourOfDay, dayOfWeek, destinationLabel)
        // Only the "boulot" (0.85) and "course" (0.9) patterns pass this threshold. Every other
        // heuristic result can go to the AI.
        if (heuristic.confidence >= 0.7f) {
            Log.i(TAG, "tag=$heuristic (local, conf=${heuristic.confidence})")
            return heuristic
        }
        // With the AI off, the low-confidence local tag is returned unchanged.
        if (!AppSettings.aiTripTagEnabled) {
            Log.d(TAG, "ai disabled — keep local low-confidence tag")
            return heuristic
        }

        // Fallback IA : prompt minimal
        val prompt = buildString {
            append("Classifie ce trajet en UN MOT parmi : ")
            append(KNOWN_TAGS.joinToString(", "))
            append(".\n")
            append("Durée : ${durationMin.toInt()} min. ")
            // Locale.US keeps a dot decimal in the prompt, whatever the device locale.
            append("Distance : ${"%.1f".format(Locale.US, distanceKm)} km. ")
            append("Heure de départ : ${hourOfDay}h. ")
            append("Jour de la semaine : $dayOfWeek (1=lun, 7=dim). ")
            destinationLabel?.let { append("Destination : « $it ». ") }
        }
        val r = AiAssistant.ask(context, mode = "trip_tag", prompt = prompt)
        if (r?.text == null) {
            Log.d(TAG, "no ai reply — keep local low-confidence tag")
            return heuristic
        }
        // Lowercases and keeps only a-z, so "Boulot." becomes "boulot". A multi-word
        // answer matches no tag.
        val raw = r?.text?.trim()?.lowercase()?.replace(Regex("[^a-z]"), "") ?: ""
        val tag = KNOWN_TAGS.firstOrNull { it == raw } ?: "autre"
        Log.i(TAG, "tag=$tag via=${r?.provider} (ai)")
        // The confidence is fixed at 0.75 with viaAi true, even when the reply fell back to
        // "autre".
        return TagResult(tag, 0.75f, viaAi = true)
    }

    /** Heuristique gratuite. Couvre les patterns évidents quotidien. */
    private fun heuristic(
        durationMin: Float,
        distanceKm: Float,
        hourOfDay: Int,
        dayOfWeek: Int,
        destination: String?,
    ): TagResult {
        val lowerDest = destination?.lowercase() ?: ""
        // ISO numbering: 1 to 5 is Monday to Friday.
        val isWeekday = dayOfWeek in 1..5
        val isMorning = hourOfDay in 6..10
        val isEvening = hourOfDay in 16..20

        // Pattern boulot : trajet moyen, en semaine, aux heures de pointe, destination de type bureau
        if (isWeekday && (isMorning || isEvening) && distanceKm in 2f..80f &&
            (lowerDest.startsWith("bureau") || lowerDest.startsWith("office") ||
             lowerDest.startsWith("entreprise") || lowerDest.startsWith("work"))
        ) {
            return TagResult("boulot", 0.85f, viaAi = false)
        }
        // Pattern courses : destination résonne avec un supermarché connu
        if (lowerDest.startsWith("supermarche") || lowerDest.startsWith("carrefour") ||
            lowerDest.startsWith("leclerc") || lowerDest.startsWith("auchan") ||
            lowerDest.startsWith("intermarche") || lowerDest.startsWith("lidl") ||
            lowerDest.startsWith("aldi") || lowerDest.startsWith("monoprix") ||
            lowerDest.startsWith("supermarket") || lowerDest.startsWith("grocery")
        ) {
            return TagResult("course", 0.9f, viaAi = false)
        }
        // Pattern weekend : distance longue, samedi/dimanche
        if (dayOfWeek in 6..7 && distanceKm > 60f) {
            return TagResult("weekend", 0.65f, viaAi = false)
        }
        // Pattern courses "courtes" : trajet court autour du domicile
        if (durationMin < 15f && distanceKm < 10f) {
            // A short trip with no other signal gets a low-confidence "course".
            return TagResult("course", 0.55f, viaAi = false)
        }
        // Pas de signal fort → low confidence, autorise le recours à l'IA
        return TagResult("autre", 0.3f, viaAi = false)
    }
}
