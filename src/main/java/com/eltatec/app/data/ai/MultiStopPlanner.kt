package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.NominatimGeocoder
import java.util.Locale

/**
 * Prend une liste d'arrêts texte + contraintes horaires éventuelles, géocode
 * chaque étape via Nominatim, demande à l'IA l'ordre optimal, renvoie la liste
 * ordonnée.
 */
object MultiStopPlanner {

    private const val TAG = "MultiStopPlanner"

    data class OrderedStop(
        val order: Int,                 // 1-indexed final order
        val label: String,              // as the IA named it, or the input label
        val lat: Double? = null,
        val lon: Double? = null,
    )

    /**
     * @param stops labels en texte (adresses ou noms de lieux)
     * @param constraints optionnel : "livraison A avant 18h" → label + heure
     */
    suspend fun plan(
        context: Context,
        stops: List<String>,
        constraints: List<TimeConstraint> = emptyList(),
    ): List<OrderedStop> {
        if (!AppSettings.aiMultiStopEnabled) {
            Log.d(TAG, "feature disabled")
            return emptyList()
        }
        if (stops.size < 2) {
            Log.d(TAG, "skip — only ${stops.size} stop(s)")
            return emptyList()
        }

        // 1. Géocode chaque étape pour avoir les coords de retour
        val raw = stops.mapIndexed { idx, label ->
            val c = runCatching {
                // A geocode failure only leaves that stop without coordinates and does not stop
                // the plan.
                NominatimGeocoder.search(context, label, limit = 1).firstOrNull()
            }.onFailure {
                Log.w(TAG, "geocode '$label' failed: ${it.message}")
            }.getOrNull()
            OrderedStop(
                order = idx + 1,
                label = label,
                lat = c?.lat,
                lon = c?.lon,
            )
        }

        // 2. Échange avec l'IA pour obtenir l'ordre optimal
        val user = buildString {
            append("Arrêts à optimiser :\n")
            // Locale.US forces a dot as the decimal separator, e.g. 48.85661 becomes "48.8566".
            append(raw.joinToString("\n") { "- ${it.label}" + if (it.lat != null && it.lon != null) " (%.4f,%.4f)".format(Locale.US, it.lat, it.lon) else "" })
            if (constraints.isNotEmpty()) {
                append("\nContraintes horaires :\n")
                // Times are zero-padded, e.g. hour 9 and minute 5 give "09:05".
                append(constraints.joinToString("\n") { c ->
                    "- « ${c.stopLabel} » avant ${"%02d:%02d".format(c.notAfterHour, c.notAfterMin)}"
                })
            }
            append("\nRetourne la liste numérotée dans le meilleur ordre.")
        }

        val reply = AiAssistant.ask(context, "multi_stop", user)
        /**
         * A null reply or null text counts as blank, so the input order is returned.
         */
        val ai = reply?.text?.trim() ?: ""
        if (ai.isBlank()) {
            // Fallback : ordre d'entrée
            Log.d(TAG, "ai returned blank — fallback to original order")
            return raw
        }

        // 3. Parse les lignes "N. label" ou "N) label", dédoublonnées par label (insensible à la casse).
        val pattern = Regex("^\\s*(\\d+)[.)]\\s*(.+)$")
        val parsed = ai.lines().mapNotNull { line ->
            val m = pattern.find(line.trim()) ?: return@mapNotNull null
            val n = m.groupValues[1].toInt()
            val lbl = m.groupValues[2].trim()
            n to lbl
        }.distinctBy { (_, lbl) -> lbl.lowercase() }

        if (parsed.isEmpty()) {
            Log.w(TAG, "could not parse AI output, kept original order")
            return raw
        }

        // 4. Construit la sortie ordonnée via lookup
        val byLabelLower = raw.associateBy { it.label.lowercase() }
        return parsed.mapIndexed { idx, (_, lbl) ->
            val original = byLabelLower[lbl.lowercase()]
            // Labels the reply invents or rewords find no input match and get null coordinates.
            // The number the reply wrote is dropped; the output order is the line's position in
            // the parsed reply.
            OrderedStop(idx + 1, lbl, original?.lat, original?.lon)
        }.also { Log.i(TAG, "plan ok stops=${it.size} via=${reply?.provider}") }
    }

    data class TimeConstraint(
        val stopLabel: String,
        val notAfterHour: Int,
        val notAfterMin: Int,
    )
}
