package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings
import java.util.Locale

/**
 * AI summary on top of a list of parking spots.
 *
 * Takes the closest candidates (at most 5 in the prompt) and asks the AI
 * to recommend ONE of them with a short reason.
 *
 * Best-effort — empty candidates → null reply, no AI call.
 */
object ParkingAdvisor {

    private const val TAG = "ParkingAdvisor"

    data class ParkingSpot(
        val name: String,
        val lat: Double,
        val lon: Double,
        val walkMeters: Int,
        val priceTier: String = "unknown",
        val accessible: Boolean = false,
    )

    data class Advice(val text: String, val spots: List<ParkingSpot>)

    /**
     * Ask the AI to recommend 1 spot among [candidates] given destination + vehicle.
     * Returns null when the AI flag is off, there are no candidates, or no reply came back.
     */
    suspend fun analyze(
        context: Context,
        destLat: Double,
        destLon: Double,
        vehicle: String,
        candidates: List<ParkingSpot>,
    ): Advice? {
        /**
         * The feature flag is checked before the candidates, so a disabled feature returns null
         * without logging or sorting.
         */
        if (!AppSettings.aiParkingEnabled) return null
        if (candidates.isEmpty()) {
            Log.d(TAG, "skip — empty candidates")
            return null
        }
        // Keep only the 5 spots closest on foot.
        val spots = candidates.sortedBy { it.walkMeters }.take(5)
        /**
         * One line per spot, e.g. "- Gare : 120 m à pied, tarif unknown, PMR"; the PMR suffix
         * appears only when accessible is true.
         */
        val spotsBlock = spots.joinToString("\n") { s ->
            "- ${s.name} : ${s.walkMeters} m à pied, tarif ${s.priceTier}${if (s.accessible) ", PMR" else ""}"
        }
        val userMessage = buildString {
            // Locale.US keeps a dot as the decimal separator whatever the device locale; 48.85661
            // becomes "48.8566".
            append("Destination : ${"%.4f".format(Locale.US, destLat)},${"%.4f".format(Locale.US, destLon)}. ")
            append("Véhicule : $vehicle. ")
            append("Parkings candidats à proximité :\n$spotsBlock\n")
            append("Recommande UN spot avec UNE raison concise.")
        }

        val reply = AiOrchestrator.execute(
            context,
            "parking_advice",
            userMessage,
            destLat,
            destLon,
        )
        /**
         * A null reply and a whitespace-only text both end as null.
         */
        val text = reply?.text?.trim().orEmpty()
        if (text.isBlank()) {
            Log.d(TAG, "no AI reply")
            return null
        }
        Log.i(TAG, "parking advice ok via=${reply?.provider} spots=${spots.size}")
        /**
         * The returned spots are the sorted, trimmed list the prompt named, not the full candidate
         * list.
         */
        return Advice(text = text, spots = spots)
    }
}
