/*
 * Checks VehicleEnergyStore and EnergyAutonomyEngine together. The store takes tank, battery and
 * consumption settings, fills, charges and driven distance. The engine then derives the range and
 * the remaining percent from the store's state. Each test starts from a store that is initialised
 * and reset, so settings from one test do not carry into the next.
 */
package com.eltatec.app.data.vehicle

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleEnergyTest {
    @Before
    fun reset() {
        VehicleEnergyStore.init(RuntimeEnvironment.getApplication())
        // The application is handed to the store before reset, so each test starts from the same
        // empty state.
        VehicleEnergyStore.reset()
    }

    @Test
    fun fuelFillRaisesLevelAndRange() {
        // As the card's fields set them: a 50 L tank at 5 L/100 km.
        VehicleEnergyStore.setKind(FuelKind.GASOLINE)
        VehicleEnergyStore.setTankCapacityL(50f)
        VehicleEnergyStore.setConsLitersPer100(5f)
        VehicleEnergyStore.recordFuelFill(50f, 1000f)
        // The full 50 L fill is at odometer 1000. Driving 400 km at 5 L/100 km burns 20 L and
        // leaves 30 L, and 30 / 5 × 100 gives 600 km.
        VehicleEnergyStore.consumeDistance(400f)
        assertEquals(30f, VehicleEnergyStore.state.currentLitersEst!!, 0.01f)
        assertEquals(600f, EnergyAutonomyEngine.estimatedRangeKm()!!, 0.01f)

        // 20 L more at odometer 1400 tops 30 L up to the 50 L capacity: 1000 km of range and 100
        // %. The fill records 1400 − 1000 = 400 km since the previous one.
        VehicleEnergyStore.recordFuelFill(20f, 1400f)
        assertEquals(50f, VehicleEnergyStore.state.currentLitersEst!!, 0.01f)
        assertEquals(1000f, EnergyAutonomyEngine.estimatedRangeKm()!!, 0.01f)
        assertEquals(100f, EnergyAutonomyEngine.estimatedRemainingPercent()!!, 0.01f)
        assertEquals(400f, VehicleEnergyStore.state.recentFills.last().distanceSinceLastFillKm, 0.01f)
    }

    @Test
    fun plugInHybridRangeAddsTankAndUsableBattery() {
        VehicleEnergyStore.setKind(FuelKind.PHEV)
        VehicleEnergyStore.setTankCapacityL(40f)
        VehicleEnergyStore.setConsLitersPer100(5f)
        VehicleEnergyStore.setBatteryCapacityKwh(10f)
        VehicleEnergyStore.setConsKwhPer100(20f)
        VehicleEnergyStore.recordFuelFill(40f, 100f)
        // Before any charge, 40 L at 5 L/100 km gives 800 km from the tank alone.
        assertEquals(800f, EnergyAutonomyEngine.estimatedRangeKm()!!, 0.01f)
        // 100 % of 10 kWh × 0.95 usable = 9.5 kWh, at 20 kWh/100 km: 47.5 km more.
        VehicleEnergyStore.recordChargeBySoc(100f, 120f)
        assertEquals(847.5f, EnergyAutonomyEngine.estimatedRangeKm()!!, 0.01f)
    }
}
