package com.eltatec.app.data.ai

import com.eltatec.app.data.Telemetry

/**
 * What [AiClient.tag] knows of a finished trip. [dayOfWeek] is Calendar's (1 = Sunday .. 7 =
 * Saturday); [timeOfDay] is the hour the trip ended (0-23).
 */
data class TripTagRequest(
    val distanceKm: Double,
    val durationMin: Int,
    val countryCode: String?,
    val plateCountry: String?,
    val locale: String,
    val timeOfDay: Int,
    val weather: String?,
    val dayOfWeek: Int,
)

/** Entry point of the AI calls that run without a screen, on the application context. */
object AiClient {

    /**
     * The tag of a finished trip through [TripTagger]: the local heuristic first, the AI when it is
     * unsure and trip tagging is on. Null before the app has a context.
     */
    suspend fun tag(request: TripTagRequest): String? {
        val context = Telemetry.appContext ?: return null
        // Calendar numbering to ISO (1 = Monday .. 7 = Sunday), as TripTagger counts.
        val isoDay = ((request.dayOfWeek + 5) % 7) + 1
        return TripTagger.classify(
            context, request.durationMin.toFloat(), request.distanceKm.toFloat(), request.timeOfDay, isoDay, null,
        ).tag
    }
}
