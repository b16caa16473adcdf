package com.eltatec.app.data.vehicle

/**
 * The estimated energy left, the last fill and the recent fills (oldest first). A null level is
 * unknown; a zero [lastFillOdometerKm] means no fill yet.
 */
data class VehicleEnergyState(
    val currentLitersEst: Float? = null,
    val currentSocPercent: Float? = null,
    val lastFillOdometerKm: Float = 0f,
    val lastFillTime: Long = 0L,
    val recentFills: List<EnergyFill> = emptyList(),
)

/**
 * One fill: litres for [FillKind.FUEL_PLEIN], the SoC reached (%) for [FillKind.CHARGE_SOC], kWh
 * added for [FillKind.CHARGE_KWH]. [pricePerUnit] is per litre, per kWh, or null when not given.
 */
data class EnergyFill(
    val timestamp: Long,
    val odometerKm: Float,
    val kind: FillKind,
    val amount: Float,
    val distanceSinceLastFillKm: Float,
    val pricePerUnit: Float?,
) {
    enum class FillKind { FUEL_PLEIN, CHARGE_SOC, CHARGE_KWH }
}
