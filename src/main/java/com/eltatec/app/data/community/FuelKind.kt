package com.eltatec.app.data.community

/**
 * A fuel sold at the pump, as community fuel prices name it (`{"fuel": wireId, "price": ...}`);
 * the preferred-fuels setting holds these wire ids. Not the vehicle's energy kind
 * (`data.vehicle.FuelKind`).
 */
enum class FuelKind(val wireId: String) {
    SP95("SP95"),
    SP98("SP98"),
    E10("E10"),
    E85("E85"),
    DIESEL_B7("DIESEL_B7"),
    LPG("LPG");

    companion object {
        /** Null for an unknown id; the caller decides the fallback. */
        fun fromWireId(wireId: String?): FuelKind? = entries.firstOrNull { it.wireId == wireId }
    }
}
