package com.eltatec.app.data.vehicle

/**
 * Range and level estimates from the [VehicleEnergyStore]'s current level and the configured
 * consumption. Null when the store lacks a figure the estimate needs.
 */
object EnergyAutonomyEngine {

    /**
     * Kilometres left: litres over L/100 km for a tank, usable kWh over kWh/100 km for a battery;
     * a plug-in hybrid adds both.
     */
    fun estimatedRangeKm(): Float? {
        val cfg = VehicleEnergyStore.config
        val st = VehicleEnergyStore.state
        val fuelKm = if (cfg.kind.hasFuelTank()) rangeKm(st.currentLitersEst, cfg.consLitersPer100) else null
        val usableKwh = cfg.batteryCapacityKwh?.let { capacity ->
            st.currentSocPercent?.let { it / 100f * capacity * cfg.usableBatteryRatio }
        }
        val batteryKm = if (cfg.kind.hasPluggableBattery()) rangeKm(usableKwh, cfg.consKwhPer100) else null
        if (fuelKm == null && batteryKm == null) return null
        return (fuelKm ?: 0f) + (batteryKm ?: 0f)
    }

    /** Tank level in % of its capacity for kinds with a tank, else the battery's SoC. */
    fun estimatedRemainingPercent(): Float? {
        val cfg = VehicleEnergyStore.config
        val st = VehicleEnergyStore.state
        if (!cfg.kind.hasFuelTank()) return st.currentSocPercent
        val liters = st.currentLitersEst ?: return null
        val capacity = cfg.tankCapacityL?.takeIf { it > 0f } ?: return null
        return (liters / capacity * 100f).coerceIn(0f, 100f)
    }

    private fun rangeKm(energy: Float?, consPer100: Float?): Float? =
        if (energy == null || consPer100 == null || consPer100 <= 0f) null else energy / consPer100 * 100f
}
