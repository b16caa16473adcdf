package com.eltatec.app.data.community

import android.content.Context
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Refreshes the charging stations around a position from the charging-station source
 * ([AppSettings.chargingStationSourceUrl], `GET ?lat=&lon=&radius_km=` answering `{"stations":
 * [{"id", "lat", "lon", "network", "kw", "free", "total", "price_kwh", "tariff", "updated_at"}]}`).
 * A station's availability and its price are stored as pulled
 * [PoiStateType.CHARGING_AVAILABILITY] and [PoiStateType.CHARGING_PRICE] states, in the form the
 * charging station dialog reads.
 */
class ChargingStationRefresher private constructor(private val ctx: Context) {

    /** The number of states stored. */
    suspend fun refreshAround(lat: Double, lon: Double): Int = withContext(Dispatchers.IO) {
        val body = CommunityHttp.get(
            AppSettings.chargingStationSourceUrl,
            mapOf("lat" to lat, "lon" to lon, "radius_km" to RADIUS_KM),
        )
        val now = System.currentTimeMillis()
        val states = body.optJSONArray("stations").objects().flatMap { s ->
            val id = s.getString("id")
            val kw = s.optInt("kw", -1)
            fun state(type: PoiStateType, key: String, json: JSONObject) = CommunityPoiState(
                0L, "charge:$id:$key", type, null, s.getDouble("lat"), s.getDouble("lon"),
                s.optLong("updated_at", now), now + type.defaultTtlMs, SOURCE_ID, json.toString(), SYNC_DONE,
            )
            listOfNotNull(
                if (s.has("free") && s.has("total")) state(
                    PoiStateType.CHARGING_AVAILABILITY, "availability",
                    JSONObject().put("free", s.getInt("free")).put("total", s.getInt("total")).put("kw", kw),
                ) else null,
                if (s.has("price_kwh")) state(
                    PoiStateType.CHARGING_PRICE, "price",
                    JSONObject().put("price_kwh", s.getDouble("price_kwh")).put("network", s.optString("network"))
                        .put("tariff", s.optString("tariff")).put("kw", kw),
                ) else null,
            )
        }
        CommunityRepository.get(ctx).applyPulledPois(states)
        states.size
    }

    companion object {
        /** Reporter id of the states this source gives. */
        const val SOURCE_ID = "charging-station-source"
        private const val RADIUS_KM = 15

        @Volatile private var INSTANCE: ChargingStationRefresher? = null

        fun get(context: Context): ChargingStationRefresher = INSTANCE ?: synchronized(this) {
            INSTANCE ?: ChargingStationRefresher(context.applicationContext).also { INSTANCE = it }
        }
    }
}
