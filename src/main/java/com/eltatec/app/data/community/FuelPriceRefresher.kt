package com.eltatec.app.data.community

import android.content.Context
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Refreshes the fuel-price table of the current country from the price source
 * ([AppSettings.fuelPriceSourceUrl], `GET ?country=FR` answering `{"stations": [{"id", "lat",
 * "lon", "name", "updated_at", "prices": {"E10": 1.859, ...}}]}`). Each price is stored as a
 * pulled [PoiStateType.FUEL_PRICE] state, where the station sheets and the fuel-deal advisor read
 * community prices.
 */
class FuelPriceRefresher private constructor(private val ctx: Context) {

    /** The number of prices stored; 0 while the country is not known yet. */
    suspend fun refreshNow(): Int = withContext(Dispatchers.IO) {
        val country = Telemetry.lastCountryIso()
        if (country.isBlank()) return@withContext 0
        val body = CommunityHttp.get(AppSettings.fuelPriceSourceUrl, mapOf("country" to country))
        val now = System.currentTimeMillis()
        val states = body.optJSONArray("stations").objects().flatMap { s ->
            val prices = s.optJSONObject("prices") ?: return@flatMap emptyList()
            prices.keys().asSequence().mapNotNull { wire ->
                val kind = FuelKind.fromWireId(wire) ?: return@mapNotNull null
                val state = JSONObject().put("fuel", kind.wireId).put("price", prices.getDouble(wire))
                    .put("name", s.optString("name"))
                CommunityPoiState(
                    0L, "fuel:${s.getString("id")}:${kind.wireId}", PoiStateType.FUEL_PRICE, null,
                    s.getDouble("lat"), s.getDouble("lon"), s.optLong("updated_at", now),
                    now + PoiStateType.FUEL_PRICE.defaultTtlMs, SOURCE_ID, state.toString(), SYNC_DONE,
                )
            }.toList()
        }
        CommunityRepository.get(ctx).applyPulledPois(states)
        states.size
    }

    companion object {
        /** Reporter id of the prices this source gives. */
        const val SOURCE_ID = "fuel-price-source"

        @Volatile private var INSTANCE: FuelPriceRefresher? = null

        fun get(context: Context): FuelPriceRefresher = INSTANCE ?: synchronized(this) {
            INSTANCE ?: FuelPriceRefresher(context.applicationContext).also { INSTANCE = it }
        }
    }
}
