package com.eltatec.app.data.vehicle

/**
 * What the user entered about the vehicle's energy (or what a picked trim set). Capacities and
 * consumptions stay null until known; [usableBatteryRatio] is the share of the battery that can
 * really be used.
 */
data class VehicleEnergyConfig(
    val kind: FuelKind = FuelKind.GASOLINE,
    val tankCapacityL: Float? = null,
    val consLitersPer100: Float? = null,
    val batteryCapacityKwh: Float? = null,
    val consKwhPer100: Float? = null,
    val usableBatteryRatio: Float = 0.95f,
) {
    /** Each energy source of the kind has its capacity and its consumption, so levels can be tracked. */
    val isUsable: Boolean
        get() = (!kind.hasFuelTank() || (tankCapacityL != null && consLitersPer100 != null)) &&
            (!kind.hasPluggableBattery() || (batteryCapacityKwh != null && consKwhPer100 != null))
}
