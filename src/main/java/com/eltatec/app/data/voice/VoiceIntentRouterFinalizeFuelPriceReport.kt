package com.eltatec.app.data.voice

import android.content.Context
import android.util.Log
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.PoiStateType

/**
 * Cas B — enregistre un état `FUEL_PRICE` aux coordonnées de l'état en
 * attente, `osmId = null` (pas de POI résolu).
 */
internal suspend fun finalizeFuelPriceReport(
    ctx: Context,
    state: VoiceIntentRouter.FollowUp.AwaitingStationName,
    priceJson: String,
    stationName: String,
) {
    runCatching {
        val repo = CommunityRepository.get(ctx.applicationContext)
        // Coordinates come from the pending state rather than a fresh fix. osmId stays null
        // because no station was resolved.
        repo.createPoiState(
            type = PoiStateType.FUEL_PRICE,
            lat = state.lat,
            lon = state.lon,
            stateJson = priceJson,
            osmId = null,
        )
        // Reached only if createPoiState returned normally. Any exception goes to onFailure
        // instead.
        Log.i(
            "VoiceIntent",
            "Voice fuel-price (cas B) saved : ${state.fuelWireId} ${state.priceEur}\u20ac \u00ab $stationName \u00bb",
        )
    }.onFailure {
        Log.w("VoiceIntent", "fuel-price report (no station) failed", it)
    }
}
