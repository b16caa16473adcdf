package com.eltatec.app.data

import android.content.Context
import android.util.Log
import com.eltatec.app.data.ai.TripTagger
import java.util.Calendar

/**
 * Mini-launcher : appelé à la fin d'un trajet dans setupDriverAid.
 * Classe le trajet via TripTagger.classify, puis persiste et publie
 * le tag via TripTagHolder.
 *
 * minConf 0.50 filtre — le tag n'est publié que si la confiance suffit.
 */
internal suspend fun launchTripClassifier(
    tripId: Long,
    distanceKm: Float,
    durationS: Long,
    context: Context,
    endAddress: String?
) {
    // Contexte horaire au moment de la fin du trajet
    val cal = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
    val hour = cal.get(Calendar.HOUR_OF_DAY)
    // dayOfWeek Android : 1=Sun..7=Sat → mapping ISO 1=Mon..7=Sun.
    val androidDow = cal.get(Calendar.DAY_OF_WEEK)
    // Converts to ISO numbering: Sunday 1 → (6 % 7) + 1 = 7, Monday 2 → 1, Saturday 7 → 6.
    val dayOfWeek = ((androidDow + 5) % 7) + 1

    Log.i(
        "TripTagger",
        "trigger trip=$tripId km=${"%.1f".format(distanceKm)} dur=${durationS}s hour=$hour dow=$dayOfWeek"
    )

    // A throw from classify is logged and becomes null, so nothing is persisted.
    val result = runCatching {
        TripTagger.classify(
            context = context.applicationContext,
            durationMin = durationS / 60f,
            distanceKm = distanceKm,
            hourOfDay = hour,
            dayOfWeek = dayOfWeek,
            destinationLabel = endAddress
        )
    }.onFailure {
        Log.w("TripTagger", "classify threw: ${it.message}")
    }.getOrNull()

    // A confidence of exactly 0.50 is kept; anything lower is dropped without persisting.
    if (result != null && result.confidence >= 0.50f) {
        TripTagHolder.persistAndPublish(context.applicationContext, tripId, result)
    }
}
