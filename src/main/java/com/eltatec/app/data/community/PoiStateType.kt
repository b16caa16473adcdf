package com.eltatec.app.data.community

private const val MIN = 60_000L
private const val HOUR = 60 * MIN
private const val DAY = 24 * HOUR

/**
 * State of a point of interest (station, car park) that the community reports. Same [wireId] and
 * [defaultTtlMs] rules as [ReportType].
 */
enum class PoiStateType(val wireId: String, val defaultTtlMs: Long) {
    CHARGING_AVAILABILITY("charging_availability", 30 * MIN),
    CHARGING_OUT_OF_ORDER("charging_out_of_order", 1 * DAY),
    CHARGING_PRICE("charging_price", 7 * DAY),
    FUEL_PRICE("fuel_price", 1 * DAY),
    FUEL_OUT_OF_STOCK("fuel_out_of_stock", 12 * HOUR),
    HYDROGEN_AVAILABILITY("hydrogen_availability", 2 * HOUR),
    PARKING_SATURATION("parking_saturation", 30 * MIN),
    STATION_CLOSED("station_closed", 1 * DAY);

    companion object {
        /** Null for an unknown id; the caller decides the fallback. */
        fun fromWireId(wireId: String?): PoiStateType? = entries.firstOrNull { it.wireId == wireId }
    }
}
