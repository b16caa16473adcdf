/*
 * Records three diesel fills in VehicleEnergyStore, then renders the energy stats screen and
 * checks its average consumption and its total spend.
 */
package com.eltatec.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.launcher.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EnergyStatsScreenTest {
    @Test
    fun averageConsumptionOverSeveralFills() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        VehicleEnergyStore.init(activity)
        // Calling reset() before and after the test keeps fills from other tests out of the
        // averages.
        VehicleEnergyStore.reset()
        VehicleEnergyStore.setKind(FuelKind.DIESEL)
        VehicleEnergyStore.recordFuelFill(40f, 1000f, 1.5f)
        VehicleEnergyStore.recordFuelFill(30f, 1500f, 2f)
        VehicleEnergyStore.recordFuelFill(36f, 2100f, 2f)
        activity.setContent { EnergyStatsScreen(onBack = {}) }
        ShadowLooper.idleMainLooper()

        val texts = Screen.texts(activity)
        // (30 + 36) L over (500 + 600) km; the first fill closes no distance.
        assertTrue(texts.toString(), "6.0 L/100 km" in texts)
        // The spend counts every fill, the first included: 40 × 1.5 + 30 × 2 + 36 × 2 = 60 + 60 +
        // 72.
        assertTrue(texts.toString(), "192.00 €" in texts)
        VehicleEnergyStore.reset()
    }
}
