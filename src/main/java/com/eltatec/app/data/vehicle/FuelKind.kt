package com.eltatec.app.data.vehicle

/**
 * The vehicle's energy: what it fills up with and whether it plugs in. [wireId] is the stored
 * form (preferences, catalogue).
 */
enum class FuelKind(val wireId: String) {
    GASOLINE("gasoline"),
    DIESEL("diesel"),
    LPG("lpg"),
    CNG("cng"),
    HYBRID("hybrid"),
    PHEV("phev"),
    BEV("bev");

    /** Every kind but the fully electric one fills a tank. */
    fun hasFuelTank(): Boolean = this != BEV

    /** Plug-in hybrids and electric cars charge from a socket. */
    fun hasPluggableBattery(): Boolean = this == PHEV || this == BEV

    companion object {
        /** Null for an unknown id; the caller decides the fallback. */
        fun fromWireId(wireId: String?): FuelKind? = entries.firstOrNull { it.wireId == wireId }
    }
}
