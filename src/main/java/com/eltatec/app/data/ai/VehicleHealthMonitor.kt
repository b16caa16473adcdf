package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import com.eltatec.app.data.AppSettings

/**
 * Moniteur de santé véhicule.
 *
 * **Principe** :
 *  - Analyse les stats agrégées des 30 derniers jours de trajets
 *    (min. 10 trajets)
 *  - Détecte anomalies subtiles : conso qui dérive, freinages brutaux
 *    et accélérations brusques, vitesse moyenne
 *  - L'IA repère au plus UN pattern suspect, ou rien
 *
 * **Privacy** : stats agrégées seulement, jamais de coordonnées GPS
 * dans le prompt.
 */
object VehicleHealthMonitor {

    private const val TAG = "VehicleHealthMonitor"

    data class HealthInsight(
        val text: String,
        val severity: String,    // info | warn
    )

    data class Stats30d(
        val tripCount: Int,
        val totalKm: Float,
        val avgConsLPer100: Float? = null,
        val avgKwhPer100: Float? = null,
        val hardBrakeCount: Int = 0,
        val hardAccelCount: Int = 0,
        val avgSpeedKmh: Float? = null,
        val consTrendPct: Float? = null,  // delta en % vs période précédente
    )

    suspend fun analyze(context: Context, stats30d: Stats30d): HealthInsight? {
        if (!AppSettings.aiVehicleHealthEnabled) return null
        /**
         * Under 10 trips no AI call is made.
         */
        if (stats30d.tripCount < 10) {
            Log.d(TAG, "skip — only ${stats30d.tripCount} trips on 30 d")
            return null
        }

        val sb = StringBuilder()
        sb.append("Stats sur 30 jours : ")
        sb.append("${stats30d.tripCount} trajets, ")
        /**
         * toInt truncates, so 123.9 km prints as 123.
         */
        sb.append("${stats30d.totalKm.toInt()} km au total. ")
        stats30d.avgConsLPer100?.let {
            // Locale.US keeps the decimal point a dot whatever the device locale, so the model
            // always sees "6.4" and not "6,4".
            sb.append("Conso moyenne : ${"%.1f".format(java.util.Locale.US, it)} L/100 km. ")
        }
        stats30d.avgKwhPer100?.let {
            sb.append("Conso élec : ${"%.1f".format(java.util.Locale.US, it)} kWh/100 km. ")
        }
        sb.append("Freinages forts : ${stats30d.hardBrakeCount}. ")
        sb.append("Accélérations brusques : ${stats30d.hardAccelCount}. ")
        stats30d.avgSpeedKmh?.let { sb.append("Vitesse moy : ${it.toInt()} km/h. ") }
        stats30d.consTrendPct?.let {
            // The forced sign makes a rise explicit: 4.0 gives "+4.0" and -2.5 gives "-2.5".
            sb.append("Tendance conso : ${"%+.1f".format(java.util.Locale.US, it)} % vs période précédente. ")
        }
        sb.append("Repère UN pattern suspect en 2 phrases ou retourne vide.")

        val reply = AiAssistant.ask(context, "vehicle_health", sb.toString())
        /**
         * A null reply and the empty answer the prompt allows both end here as no insight.
         */
        val txt = reply?.text?.trim().orEmpty()
        if (txt.isBlank()) { Log.d(TAG, "no health insight"); return null }
        /**
         * Case-insensitive substring match, so "anormalement" also yields warn; any other text
         * stays info.
         */
        val sev = when {
            txt.contains("urgent", true) -> "warn"
            txt.contains("anormal", true) -> "warn"
            else -> "info"
        }
        Log.i(TAG, "health insight ok sev=$sev via=${reply?.provider}")
        return HealthInsight(text = txt, severity = sev)
    }
}
