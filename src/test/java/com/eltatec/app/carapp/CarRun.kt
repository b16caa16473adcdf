package com.eltatec.app.carapp

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.launcher.CarHost
import com.eltatec.app.service.EltaTecForegroundService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Not a test: the car app's start. Creates [EltaTecCarAppService]'s session through the car host ([CarHost]), runs
 * the foreground service the session starts, feeds the engine a speed (and limit) and the location manager a fix,
 * prints the root template's texts and, given `car.pick`, opens the report list and picks that category. Its name
 * matches none of surefire's default patterns, so `mvn test` leaves it out;
 * `mvn -q test -Prun-car [-Dcar.speed=KMH] [-Dcar.limit=KMH] [-Dcar.lat=LAT -Dcar.lon=LON] [-Dcar.pick=TEXT]
 * [-Dcar.community=false]` runs only it.
 */
@RunWith(RobolectricTestRunner::class)
class CarRun {
    private fun prop(name: String) = System.getProperty(name).orEmpty().ifBlank { null }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        AppSettings.communityEnabled = prop("car.community") != "false"
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = prop("car.lat")?.toDouble() ?: 49.2583
            longitude = prop("car.lon")?.toDouble() ?: 4.0317
        })

        val car = CarHost.start()
        println("car: session ${EltaTecSession::class.java.name}, screen ${CarHost.top(car).javaClass.simpleName}")
        shadowOf(app).nextStartedService?.let {
            Robolectric.buildService(EltaTecForegroundService::class.java, it).create().startCommand(0, 1)
            println("car: started ${it.component?.className}")
        }
        val engine = CarRegistry.manager!!
        prop("car.limit")?.let {
            engine.updateRoadContext(it.toInt(), null, null, null, null, null, null, null, null, false, null, 0f, false,
                null, null, emptyList(), emptyList(), emptyList(), null)
        }
        engine.updateGpsSpeed(prop("car.speed")?.toFloat() ?: 0f)
        ShadowLooper.idleMainLooper()
        CarHost.texts(CarHost.template(car)).forEach { println("car: text: $it") }

        val pick = prop("car.pick") ?: return
        CarHost.click(CarHost.template(car), AppSettings.labelOrBlank("comm_pick_subitem").ifBlank { "Que signaler ?" })
        println("car: screen ${CarHost.top(car).javaClass.simpleName}")
        CarHost.texts(CarHost.template(car)).forEach { println("car: text: $it") }
        CarHost.click(CarHost.template(car), pick)
        CarHost.idleUntil { CarHost.toasts(car).isNotEmpty() }
        CarHost.toasts(car).forEach { println("car: toast: $it") }
        println("car: screen ${CarHost.top(car).javaClass.simpleName}")
        CommunityRepository.get(app).activeReportsFlow.value.forEach {
            println("car: stored report ${it.type} at (${it.lat}, ${it.lon})")
        }
    }
}
