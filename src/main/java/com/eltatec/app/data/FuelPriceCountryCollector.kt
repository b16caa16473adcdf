/*
 * For each country code it receives, except blank ones, runs an immediate fuel-price refresh and
 * logs either the result or the failure message. Failures are swallowed, so the collection goes on
 * with later country changes.
 */
package com.eltatec.app.data

import com.eltatec.app.data.community.FuelPriceRefresher

/**
 * Collector chiamato quando il paese attivo cambia: ri-esegue
 * il refresh della fuel-price table.
 */
internal class FuelPriceCountryCollector(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val fuelPriceRefresher: FuelPriceRefresher
) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(code: String) {
        if (code.isBlank()) return  // paese vuoto: ignora
        android.util.Log.i(
            "FuelPriceRefresher",
            "country changed to $code — re-running refreshNow"
        )
        // The refresh runs inside emit, so the next country code is not collected until this call
        // returns.
        runCatching { fuelPriceRefresher.refreshNow() }
            .onSuccess { result ->
                android.util.Log.i(
                    "FuelPriceRefresher",
                    "border refresh: $result"
                )
            }
            .onFailure { e ->
                android.util.Log.w(
                    "FuelPriceRefresher",
                    "border refresh failed: ${e.message}"
                )
            }
    }
}
