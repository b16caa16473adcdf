/*
 * Writes raw values into the eltatec_settings preferences, then checks how AppSettings.init reads
 * them. It covers parsing, clamping out-of-range numbers and carrying over a legacy flag. It also
 * checks that on a first launch the language and units come from the device locale, and that the
 * detected language is written back.
 */
package com.eltatec.app.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppSettingsInitTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file AppSettings reads at init.
     */
    private val prefs = context.getSharedPreferences("eltatec_settings", Context.MODE_PRIVATE)

    @Test
    fun loadsStoredValuesAndClampsOutOfRangeOnes() {
        // Several values are out of range: 45, 90, 5, 20 and toll class 7.
        prefs.edit()
            .putString("language", "DE").putString("vehicle_type", "TRUCK")
            .putBoolean("record_trips", false).putBoolean("gauge_mode", true)
            .putInt("overspeed_red_kmh", 45).putInt("alert_lead_time_sec", 90)
            .putInt("cache_size_limit_mb", 5).putFloat("bird_eye_zoom", 20f)
            .putInt("custom_vehicle_toll_class", 7)
            .putBoolean("route_exclude_toll", true)
            .commit()
        // Called after commit, because init reads the stored values.
        AppSettings.init(context)

        assertEquals(AppSettings.Language.DE, AppSettings.language)
        assertEquals(AppSettings.VehicleType.TRUCK, AppSettings.vehicleTypeFlow.value)
        assertFalse(AppSettings.recordTripsFlow.value)
        // No gauge_display_mode yet: the legacy analog gauge_mode is carried over.
        assertEquals(GaugeDisplayMode.ANALOG, AppSettings.gaugeDisplayMode)
        // 45 is brought down to 30.
        assertEquals(30, AppSettings.overspeedRedThresholdKmh)
        // 90 s is brought down to 60.
        assertEquals(60, AppSettings.alertLeadTimeSeconds)
        // 5 MB is raised to 10.
        assertEquals(10, AppSettings.cacheSizeLimitMb)
        // A zoom of 20 is brought down to 18.
        assertEquals(18f, AppSettings.birdEyeZoom)
        // Toll class 7 is not accepted and reads as null.
        assertNull(AppSettings.customVehicleTollClass)
        // Stored without a routing mode: the exclusion is still read.
        assertEquals(true, AppSettings.getRoutingExcludeTolls())
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun firstLaunchDetectsLanguageAndUnitsFromThePhone() {
        AppSettings.init(context)
        assertEquals(AppSettings.Language.EN, AppSettings.language)
        assertEquals(AppSettings.UnitSystem.IMPERIAL, AppSettings.unitSystem)
        // The detected language is stored.
        assertEquals("EN", prefs.getString("language", null))
    }
}
