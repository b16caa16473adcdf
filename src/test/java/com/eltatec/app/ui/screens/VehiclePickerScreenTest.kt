/*
 * Picks a brand, model and trim in the vehicle settings and checks that VehicleEnergyStore takes
 * the trim's energy data, that the settings card names the vehicle, and that the energy stats
 * screen opens from there.
 */
package com.eltatec.app.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.vehicle.FuelKind
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.launcher.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VehiclePickerScreenTest {
    @Test
    fun pickingBrandModelAndTrimFromTheSettingsSetsTheConfig() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        AppSettings.init(activity)
        // French is set so that the energy stats title can be matched as a literal.
        AppSettings.setLanguage(AppSettings.Language.FR)
        AppSettings.vehicleType = AppSettings.VehicleType.CAR
        VehicleEnergyStore.init(activity)
        VehicleEnergyStore.reset()
        activity.setContent { SettingsScreen(driverAid = null, onBack = {}) }
        ShadowLooper.idleMainLooper()
        Screen.tap(activity, AppSettings.label("settings_cat_vehicle"))
        Screen.tap(activity, AppSettings.label("vehicle_picker_select_btn"))
        Screen.tap(activity, "Peugeot")
        Screen.tap(activity, "208")
        // After the trim tap, the config holds an electric vehicle with a kWh consumption and no
        // liters figure.
        Screen.tap(activity, "e-208 50 kWh")

        val config = VehicleEnergyStore.config
        assertEquals(FuelKind.BEV, config.kind)
        assertEquals(15.8f, config.consKwhPer100!!, 0.001f)
        assertEquals(null, config.consLitersPer100)
        // Back on the vehicle settings, the card sums the picked vehicle up.
        assertTrue(Screen.texts(activity).toString(), "Peugeot 208 e-208 50 kWh" in Screen.texts(activity))
        Screen.tap(activity, AppSettings.label("energy_stats_open_btn"))
        assertTrue(Screen.texts(activity).toString(), "Mes dépenses énergie" in Screen.texts(activity))
        // Leaves the store empty for other tests.
        VehicleEnergyStore.reset()
    }
}
