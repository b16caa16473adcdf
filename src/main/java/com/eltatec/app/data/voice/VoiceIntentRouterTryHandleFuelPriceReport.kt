package com.eltatec.app.data.voice

import android.content.Context
import android.util.Log
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.PoiStateType

/**
 * Cas A — une station a été trouvée : on enregistre un état `FUEL_PRICE`
 * rattaché à son POI. Un échec est seulement logué.
 */
internal suspend fun tryHandleFuelPriceReport(
    ctx: Context,
    station: VoiceIntentRouter.NearbyStation,
    stateJson: String,
    wire: String,
    priceF: Float,
) {
    runCatching {
        val repo = CommunityRepository.get(ctx.applicationContext)
        // osmId is the station's OSM id as a string, tying the price to that POI. Coordinates are
        // the station's, not the user's.
        repo.createPoiState(
            type = PoiStateType.FUEL_PRICE,
            lat = station.lat,
            lon = station.lon,
            stateJson = stateJson,
            osmId = station.osmId.toString(),
        )
        // Runs only when createPoiState returned without throwing.
        Log.i(
            "VoiceIntent",
            "Voice fuel-price (cas A) saved : $wire ${priceF}\u20ac @ ${station.name}",
        )
    }.onFailure {
        Log.w("VoiceIntent", "fuel-price report (station match) failed", it)
    }
}
