/*
 * Runs on each GPS fix and passes it through gates for the settings, the user snooze, a one-hour
 * cooldown kept in the shared LongRef and the available energy estimates. Once the reserve falls
 * below its threshold, it stamps the cooldown, asks FuelDealAdvisor for a suggestion at the fix
 * position and publishes any non-null result to FuelDealHolder. Because the stamp is written
 * first, a failed or empty analysis still blocks new triggers for an hour.
 */
package com.eltatec.app.data

import android.content.Context
import com.eltatec.app.data.ai.FuelDealAdvisor

/**
 * Collector chiamato ad ogni fix GPS.
 * Decide se servono suggerimenti pre-distributore in base
 * alla soglia autonomy + cooldown 1 h. Se fire: chiede
 * un suggerimento a FuelDealAdvisor e lo pubblica.
 */
internal class FuelDealCollector(
    private val fuelDealFiredAt: kotlin.jvm.internal.Ref.LongRef,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val context: Context,
    private val road: RoadContextProvider,
) : kotlinx.coroutines.flow.FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(fix: GpsSpeedProvider.Fix?) {
        if (fix == null) return
        if (!com.eltatec.app.data.AppSettings.aiAssistantEnabled) return
        if (!com.eltatec.app.data.AppSettings.aiFuelDealEnabled) return
        // Snooze user-driven, indipendente dal cooldown 1 h interno.
        if (FuelDealHolder.isSnoozed()) return
        val now = System.currentTimeMillis()
        // Zero means the collector has never fired. After a fire at time t, a fix at t+59 min
        // returns here, but one at t+60 min passes, because 3,600,000 ms is not below the limit.
        if (fuelDealFiredAt.element != 0L &&
            (now - fuelDealFiredAt.element) < 60 * 60_000L) return
        val cfg = com.eltatec.app.data.vehicle.VehicleEnergyStore.config
        if (!cfg.isUsable) return
        val r = com.eltatec.app.data.vehicle.EnergyAutonomyEngine
        val pct = r.estimatedRemainingPercent() ?: return
        val km = r.estimatedRangeKm() ?: return
        // BEVs trigger on range alone and other vehicles on percent alone. A BEV at 120 km never
        // fires, while a petrol car at 29 % fires whatever its range.
        val isBev = cfg.kind == com.eltatec.app.data.vehicle.FuelKind.BEV
        // Soglie:
        //   • BEV: autonomy < 100 km
        //   • altri: fuel < 30 %
        val triggered = if (isBev) km < 100f else pct < 30f
        if (!triggered) return
        fuelDealFiredAt.element = now
        android.util.Log.i(
            "FuelDealAdvisor",
            "trigger fuel=${pct.toInt()}% range=${km.toInt()}km isBev=$isBev"
        )
        runCatching {
            FuelDealAdvisor.analyze(
                context = context.applicationContext,
                roadCache = road,
                lat = fix.lat,
                lon = fix.lon,
                fuelPercent = pct
            )
        }.onFailure { e ->
            android.util.Log.w("FuelDealAdvisor", "analyze threw: ${e.message}")
        }.onSuccess { suggestion ->
            if (suggestion != null) {
                FuelDealHolder.publish(suggestion)
            }
        }
    }
}
