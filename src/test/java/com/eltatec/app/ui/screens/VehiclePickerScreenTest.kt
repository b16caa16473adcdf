package com.eltatec.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.launcher.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VehiclePickerScreenTest {
    @Test
    fun pickingBrandModelAndTrimSetsTheConfig() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        VehicleEnergyStore.init(activity)
        VehicleEnergyStore.reset()
        var done = 0
        activity.setContent { VehiclePickerScreen(onDone = { done++ }) }
        ShadowLooper.idleMainLooper()
        Screen.tap(activity, "Peugeot")
        Screen.tap(activity, "208")
        Screen.tap(activity, "e-208 50 kWh")

        val config = VehicleEnergyStore.config
        assertEquals(FuelKind.BEV, config.kind)
        assertEquals(15.8f, config.consKwhPer100!!, 0.001f)
        assertEquals(null, config.consLitersPer100)
        assertEquals("Peugeot 208 e-208 50 kWh", VehicleEnergyStore.selectedVehicleLabel)
        assertEquals(1, done)
    }
}
