package com.eltatec.app.data.ai

import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OsrmRouter
import com.eltatec.app.data.TurnByTurnEngine
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Builders de **snippets de contexte** destinés à être injectés dans le
 * system prompt des requêtes IA, pour donner aux modèles un cadre factuel.
 *
 * ## Ce qu'on injecte
 *  - Destination active, distance et ETA restantes.
 *  - Prochaine manœuvre (forme générique — juste le type de manœuvre, la
 *    distance et le nom de la voie) — **seulement si navigation active**.
 *
 * Tous les builders retournent `null` quand il n'y a rien de pertinent à dire,
 * pour que l'orchestrateur ne pollue pas le system prompt.
 */
object PromptContext {

    /**
     * Construit un snippet "contexte de guidage actif" — null si aucune
     * navigation active. Inclut le nom de la destination, la distance + ETA
     * restantes du trajet OSRM, et uniquement les indications de la
     * **prochaine manœuvre** (jamais l'itinéraire complet).
     */
    fun routeContextSnippet(includeManeuver: Boolean = true): String? {
        // A destination alone is not enough: without positive stored route totals there is nothing
        // factual to report.
        if (!AppSettings.hasActiveDestination()) return null
        val initialKm = AppSettings.activeDestinationRouteKm ?: return null
        val initialDurationS = AppSettings.activeDestinationRouteDurationS ?: return null
        if (initialKm <= 0f || initialDurationS <= 0) return null

        // Recalcul distance/durée restantes depuis les steps OSRM : on
        // additionne `distanceM` et `durationS` de tous les steps à partir
        // de `stepIndex`. Sinon, on retombe sur le total initial.
        val steps = OsrmRouter.stepsFlow.value
        val activeStep = TurnByTurnEngine.activeStep.value
        // -1 when no step is active, which fails the indices check below and falls back to the
        // stored route totals.
        val idx = activeStep?.stepIndex ?: -1
        // The indices check also sends an index that does not fit the current step list to the
        // fallback.
        val (totalKm, totalDurationS) = if (steps.isNotEmpty() && idx in steps.indices) {
            // This includes the whole active step, not just what is left of it. For example, steps
            // of 400, 1200 and 800 m at index 1 give 2000 m, or 2.0 km.
            val remaining = steps.subList(idx, steps.size)
            val m = remaining.sumOf { it.distanceM }
            val s = remaining.sumOf { it.durationS }
            (m / 1000f) to s
        } else {
            initialKm to initialDurationS
        }

        // When includeManeuver is false, every maneuver field is null, so the snippet holds only
        // the header line.
        val maneuverStep = if (includeManeuver) TurnByTurnEngine.activeStep.value else null
        val dest = AppSettings.destinationLabel
        return formatRouteSnippet(
            destination = dest,
            distanceKm = totalKm,
            durationS = totalDurationS,
            maneuverType = maneuverStep?.maneuverType,
            maneuverModifier = maneuverStep?.maneuverModifier,
            distanceM = maneuverStep?.distanceM,
            roadName = maneuverStep?.roadName,
            wrongDirection = maneuverStep?.wrongDirection == true,
            now = LocalTime.now(ZoneId.systemDefault()),
        )
    }

    /** Traduction stricte d'un `maneuverType`+`Modifier` OSRM en français parlé. */
    private fun describeManeuver(type: String, modifier: String): String = when {
        // Type checks come before modifier checks, so a roundabout with modifier "left" still
        // reads as a roundabout.
        type == "roundabout" || type == "rotary" -> "rond-point"
        type == "merge" -> "insertion sur voie"
        type == "fork" -> "embranchement"
        type.endsWith("ramp") -> "bretelle"
        // The prefix checks run before the exact "left"/"right" matches. OSRM's "sharp left" and
        // "slight left" get their own wording.
        modifier.startsWith("uturn") -> "demi-tour"
        modifier.startsWith("sharp left") -> "virage sec à gauche"
        modifier.startsWith("sharp right") -> "virage sec à droite"
        modifier.startsWith("slight left") -> "garder la gauche"
        modifier.startsWith("slight right") -> "garder la droite"
        modifier == "left" -> "tourner à gauche"
        modifier == "right" -> "tourner à droite"
        modifier == "straight" -> "continuer tout droit"
        else -> "manœuvre"
    }

    /** Pure function — formatter testable hors contexte Android. */
    internal fun formatRouteSnippet(
        destination: String,
        distanceKm: Float,
        durationS: Int,
        maneuverType: String?,
        maneuverModifier: String?,
        distanceM: Int?,
        roadName: String?,
        wrongDirection: Boolean,
        now: LocalTime,
    ): String? {
        // Null only when both values are non-positive. A zero distance with a positive duration
        // still yields "arrivée imminente".
        if (distanceKm <= 0f && durationS <= 0) return null
        val distKmDisplay = when {
            distanceKm >= 1f -> "${maxOf(1, Math.round(distanceKm))} km restants"
            // Rounds to the nearest 100 m with a floor of 100. 0.349 km gives (349+50)/100*100 =
            // 300 m, and 0.02 km gives 100 m.
            distanceKm > 0f -> "${maxOf(100, ((Math.round(distanceKm * 1000f) + 50) / 100) * 100)} m restants"
            else -> "arrivée imminente"
        }
        val header = buildString {
            append("Trajet actif")
            if (destination.isNotBlank()) append(" vers ").append(destination.trim())
            append(" : ").append(distKmDisplay)
            if (durationS > 0) {
                // LocalTime wraps past midnight: 23:50 plus 1200 s is formatted "00h10".
                append(", ETA ").append(
                    now.plusSeconds(durationS.toLong())
                        .format(DateTimeFormatter.ofPattern("HH'h'mm", Locale.FRANCE))
                )
                append(" (heure locale)")
            }
            append(".")
        }
        // Manœuvre — seulement si on a un step concret à annoncer
        val maneuver = if (wrongDirection) ""
        else if (maneuverType != null && maneuverType != "arrive" && distanceM != null && distanceM > 0) {
            val what = describeManeuver(maneuverType, maneuverModifier ?: "")
            val distStr = if (distanceM >= 1000)
                // Locale.FRANCE prints a decimal comma: 1500 m gives "1,5 km".
                String.format(Locale.FRANCE, "%.1f km", distanceM / 1000.0)
            else "$distanceM m"
            // A null or blank road name drops the " sur ..." part.
            val onRoad = roadName?.trim()?.takeIf { it.isNotBlank() }?.let { " sur $it" } ?: ""
            " Prochaine manœuvre : $what dans $distStr$onRoad."
        } else ""
        return header + maneuver
    }
}
