package com.eltatec.app.ui.screens

import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ai.PromptContext
import com.eltatec.app.engine.GpsRenderState
import java.util.Locale

/** The dashboard's render snapshot, as the timeline's AI brief reads it. */
typealias RenderInfo = GpsRenderState

/**
 * Prompt of the AI quick button while driving: the facts the dashboard shows (speed, limit, road,
 * trip, toll ahead, weather, alert, active route). Blank before the first GPS fix.
 */
fun aiDriveStatusPrompt(state: GpsRenderState): String {
    if (state.latitude == 0.0 && state.longitude == 0.0) return ""
    return buildString {
        append("Vitesse ${state.speedKmh.toInt()} km/h")
        state.speedLimitKmh?.let { append(", limite $it km/h") }
        state.roadName?.takeIf { it.isNotBlank() }?.let { append(" sur ").append(it) }
        state.locality?.takeIf { it.isNotBlank() }?.let { append(" à ").append(it) }
        append(".")
        if (state.tripDistanceKm > 0f) append(String.format(Locale.US, " Trajet : %.1f km.", state.tripDistanceKm))
        state.tollAheadDistanceM?.let { append(" Péage ${state.tollAheadName.orEmpty()} dans $it m.") }
        state.weatherEmoji?.let { append(" Météo : $it").append(state.weatherTempC?.let { t -> " $t °C" }.orEmpty()).append(".") }
        state.roadAlert?.let { append(" Alerte : ").append(it.label).append(".") }
        PromptContext.routeContextSnippet()?.let { append(' ').append(it) }
    }
}

/**
 * Prompt of the AI quick button in sport context (bicycle, on foot): pace, distance covered,
 * altitude, road. Blank before the first GPS fix.
 */
fun aiSportCoachPrompt(state: GpsRenderState, vehicle: AppSettings.VehicleType): String {
    if (state.latitude == 0.0 && state.longitude == 0.0) return ""
    return buildString {
        append(if (vehicle == AppSettings.VehicleType.PEDESTRIAN) "Course / marche" else "Vélo")
        append(" : ${state.speedKmh.toInt()} km/h")
        append(String.format(Locale.US, ", %.1f km parcourus", state.tripDistanceKm))
        state.altitudeM?.let { append(", altitude ${it.toInt()} m") }
        state.roadName?.takeIf { it.isNotBlank() }?.let { append(", sur ").append(it) }
        append(".")
    }
}
