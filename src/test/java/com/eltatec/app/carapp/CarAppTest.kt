/*
 * Robolectric tests of the car side run through CarHost. One checks that starting a session shows
 * MainCarScreen, marks the Android Auto session active and starts EltaTecForegroundService. It
 * then checks that values pushed into CarRegistry.manager show on the template, and that stopping
 * the session clears the manager. The other picks a report category on the car and checks that a
 * community report is stored at the phone's GPS fix and that the picker screen is popped.
 */
package com.eltatec.app.carapp

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.launcher.CarHost
import com.eltatec.app.service.EltaTecForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CarAppTest {

    @Test
    fun sessionShowsMainScreenWithLiveSpeed() {
        // Metric, so the texts read km/h and km.
        AppSettings.setUnitSystem(AppSettings.UnitSystem.METRIC)
        val car = CarHost.start()
        assertTrue(CarHost.top(car) is MainCarScreen)
        assertTrue(CarRegistry.aaSessionActive.value)
        assertEquals(EltaTecForegroundService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)

        // Set only while a session runs; it is checked back to null after stop.
        val engine = CarRegistry.manager!!
        // Shown as "80 km/h" and, with 1500 as metres, as "1.5 km".
        engine.updateRoadContext(
            80, null, 1500, "A4", null, "FR", "A4", "Reims", "France", false, null, 0f, false,
            null, null, emptyList(), emptyList(), emptyList(), null,
        )
        engine.updateGpsSpeed(92f)
        // Lets the pushed values reach the template before it is read.
        ShadowLooper.idleMainLooper()
        val texts = CarHost.texts(CarHost.template(car))
        assertTrue(texts.toString(), listOf("92 km/h", "80 km/h", "1.5 km").all { it in texts })
        CarHost.stop(car)
        assertEquals(null, CarRegistry.manager)
    }

    @Test
    fun reportCategoryStoresReportAtFixAndFinishes() {
        // French, because the labels tapped below are French.
        AppSettings.setLanguage(AppSettings.Language.FR)
        AppSettings.communityEnabled = true
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix is set before the session starts, so the report is filed at these coordinates.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.2583; longitude = 4.0317 },
        )
        val car = CarHost.start()
        CarHost.click(CarHost.template(car), "Que signaler ?")
        val picker = CarHost.top(car)
        assertTrue(picker is ReportCategoryCarScreen)

        CarHost.click(CarHost.template(car), "Bouchon")
        // Idles until the picker has been removed from the screen stack.
        CarHost.idleUntil { picker in CarHost.screens(car).screensRemoved }
        assertTrue(CarHost.top(car) is MainCarScreen)
        assertEquals("Signalement envoyé.", CarHost.toasts(car).last())
        // Exact equality: the stored position is the fed fix itself.
        val report = CommunityRepository.get(app).activeReportsFlow.value.single { it.lat == 49.2583 && it.lon == 4.0317 }
        assertEquals(ReportType.TRAFFIC_JAM, report.type)
        CarHost.stop(car)
        AppSettings.communityEnabled = false
    }
}
