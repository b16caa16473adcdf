/*
 * Nullable point-of-interest fields; per-kWh price, network and kW default to null when not given.
 */
package com.eltatec.app.ui.community

import com.eltatec.app.data.community.FuelKind

internal data class ParsedPoi(
    val brandOrName: String?,
    val fuelKind: FuelKind?,
    val priceEur: Double?,
    val priceKwh: Double? = null,
    val network: String? = null,
    val kw: Int? = null,
)
